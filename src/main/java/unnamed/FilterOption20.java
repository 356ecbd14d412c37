package unnamed;

/**
 * Preset 20: cross-processed: warm lights, lifted blue shadows.
 */
public class FilterOption20 extends EffectSource {
    @Override
    protected float[] colorMatrix() {
        // Blue gets 0.7 times plus 50, so black's blue becomes 50.
        return new float[]{1.2f, 0, 0, 0, -10, 0, 1.1f, 0, 0, 0, 0, 0, 0.7f, 0, 50, 0, 0, 0, 1, 0};
    }
}
