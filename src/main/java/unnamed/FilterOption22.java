package unnamed;

/**
 * Preset 22: red and blue swapped.
 */
public class FilterOption22 extends EffectSource {
    @Override
    protected float[] colorMatrix() {
        // The red row reads blue and the blue row red; green and alpha pass.
        return new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0};
    }
}
