package unnamed;

/**
 * Preset 3: negative; the strength sets how far.
 */
public class FilterOption3 extends TintStrengthEffect {
    @Override
    protected int tint(int c) {
        // The mask covers only the low 24 bits, so alpha stays; red 0x20 becomes 0xDF.
        return c ^ 0xFFFFFF;
    }
}
