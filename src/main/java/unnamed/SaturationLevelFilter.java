package unnamed;

/**
 * Keeps the given share of the colours' saturation: 0 gives grey, 1 keeps them.
 */
public class SaturationLevelFilter extends EffectSource {
    private float level = 1;

    public void setSaturationLevel(float level) {
        this.level = level;
    }

    @Override
    protected float[] colorMatrix() {
        // Same saturation() matrix as SaturationFilter; level goes straight through as its factor.
        return saturation(level);
    }
}
