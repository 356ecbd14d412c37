package unnamed;

/**
 * Multiplies red, green and blue by the brightness; 1 leaves the picture as it is.
 */
public class BrightnessLevelFilter extends EffectSource {
    private float brightness = 1;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float[] colorMatrix() {
        // Alpha is untouched; channels scaled above 255 are clamped.
        return scale(brightness, brightness, brightness, 0);
    }
}
