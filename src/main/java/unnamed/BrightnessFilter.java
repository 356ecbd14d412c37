package unnamed;

/**
 * Adds the offset, a share of full white from -1 to 1, to red, green and blue.
 */
public class BrightnessFilter extends EffectSource {
    private float offset;

    public void setBrightnessOffset(float offset) {
        this.offset = offset;
    }

    @Override
    protected float[] colorMatrix() {
        // Example: offset 0.2 adds 51 to each channel, clamped at 255.
        return scale(1, 1, 1, offset * 255);
    }
}
