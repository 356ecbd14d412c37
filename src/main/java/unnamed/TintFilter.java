package unnamed;

/**
 * The tint slider: a magenta tint whose strength the slider sets.
 */
public class TintFilter extends TintStrengthEffect {
    public TintFilter() {
        // Set in the constructor, so every pixel is tinted with this colour instead of the
        // inherited one.
        tintColor = 0xFFC2185B;
    }
}
