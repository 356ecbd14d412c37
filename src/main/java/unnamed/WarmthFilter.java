package unnamed;

/**
 * Warmth 0.5 is neutral; above it red rises and blue falls, below it the other way.
 */
public class WarmthFilter extends EffectSource {
    private float warmth = 0.5f;

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    @Override
    protected float[] colorMatrix() {
        float t = 0.6f * (warmth - 0.5f);
        return scale(1 + t, 1, 1 - t, 0);
    }
}
