package unnamed;

/**
 * Shears sideways about the middle row: each row moves shear pixels per row away from it.
 */
public class ShearFilter extends EffectSource {
    private float shear;

    public void setShear(float shear) {
        this.shear = shear;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        return warp(px, w, h);
    }

    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        // The middle row stays put; with shear 0.1 and h 100, row 0 samples from x + 5.
        s[0] = x - shear * (y - h / 2f);
        s[1] = y;
    }
}
