/*
 * Pixelated preset with blocks three hundredths of the longer side.
 */
package unnamed;

/**
 * Preset 11: pixelated.
 */
public class FilterOption11 extends PixelateEffect {
    public FilterOption11() {
        // For example, a 1000 x 800 image gets 30-pixel blocks.
        setPixelSize(3);
    }
}
