package unnamed;

/**
 * Preset 8: pure black and white.
 */
public class FilterOption8 extends ThresholdEffect {
    public FilterOption8() {
        setThreshold(1);
    }
}
