package unnamed;

/**
 * Preset 2: duotone, dark blue shadows and yellow lights; the strength sets how far.
 */
public class FilterOption2 extends TintStrengthEffect {
    @Override
    protected int tint(int c) {
        // Alpha comes from the input pixel; only the colour is replaced.
        return (mix(0xFF1A237E, 0xFFFFD54F, luma(c) / 255) & 0xFFFFFF) | (c & 0xFF000000);
    }
}
