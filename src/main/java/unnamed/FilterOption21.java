/*
 * Night-vision preset: the picture is recoloured almost wholly into green.
 */
package unnamed;

/**
 * Preset 21: night vision green.
 */
public class FilterOption21 extends EffectSource {
    @Override
    protected float[] colorMatrix() {
        // The green row weighs the channels strongly and adds 20; the red and blue rows stay
        // faint.
        return new float[]{0.05f, 0.1f, 0.02f, 0, 0, 0.36f, 0.7f, 0.14f, 0, 20, 0.05f, 0.1f, 0.02f, 0, 0, 0, 0, 0, 1, 0};
    }
}
