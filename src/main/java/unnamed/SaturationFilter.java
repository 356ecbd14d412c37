package unnamed;

/**
 * Scales the saturation: 0 gives grey, 1 keeps the colours, 2 doubles them.
 */
public class SaturationFilter extends EffectSource {
    private float saturation = 1;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected float[] colorMatrix() {
        // Same saturation() matrix as SaturationLevelFilter; only the default and setter name
        // differ.
        return saturation(saturation);
    }
}
