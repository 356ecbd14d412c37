/*
 * Sepia preset, given as one fixed colour matrix.
 */
package unnamed;

/**
 * Preset 1: sepia.
 */
public class FilterOption1 extends EffectSource {
    @Override
    protected float[] colorMatrix() {
        // Each row of five yields one output channel; the last row passes alpha through.
        return new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0};
    }
}
