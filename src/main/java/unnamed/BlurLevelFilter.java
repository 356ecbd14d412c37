package unnamed;

/**
 * Box blur of level fiftieths of the shorter side (at least level pixels).
 */
public class BlurLevelFilter extends EffectSource {
    private float level;

    public void setBlurLevel(float level) {
        this.level = level;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Example: a 500-pixel shorter side with level 2 gives radius 20.
        return blur(px, w, h, Math.round(level * Math.max(1, Math.min(w, h) / 50f)));
    }
}
