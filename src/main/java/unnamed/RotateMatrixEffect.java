package unnamed;

/**
 * Turns the picture about its centre by the rotation in a 4 x 4 column-major matrix.
 */
public class RotateMatrixEffect extends EffectSource {
    /**
     * Starts as the identity, so the picture is unchanged until a matrix is set.
     */
    private float[] matrix4 = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public void setRotationMatrix(float[] matrix4) {
        // Keeps a reference to the caller's array, so later writes to it change the next run.
        this.matrix4 = matrix4;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        return warp(px, w, h);
    }

    // A rotation's inverse is its transpose.
    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        float dx = x - w / 2f, dy = y - h / 2f;
        // Only the upper-left 2 x 2 is read, transposed: elements 0, 1 and 4, 5.
        s[0] = w / 2f + matrix4[0] * dx + matrix4[1] * dy;
        s[1] = h / 2f + matrix4[4] * dx + matrix4[5] * dy;
    }
}
