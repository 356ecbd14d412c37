package unnamed;

/**
 * Multiplies each pixel's alpha by the opacity.
 */
public class OpacityEffect extends EffectSource {
    private float opacity = 1;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    protected float[] colorMatrix() {
        float[] m = scale(1, 1, 1, 0);
        // Index 18 is alpha's weight on alpha in the 4 x 5 layout.
        m[18] = opacity;
        return m;
    }
}
