package unnamed;

/**
 * Multiplies red, green and blue by the three values of the colour vector.
 */
public class ColorVectorEffect extends EffectSource {
    private float[] color = {1, 1, 1};

    public void setColor(float[] color) {
        // Kept by reference, not copied; needs at least three entries.
        this.color = color;
    }

    @Override
    protected float[] colorMatrix() {
        return scale(color[0], color[1], color[2], 0);
    }
}
