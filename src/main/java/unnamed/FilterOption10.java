/*
 * Warm preset: WarmthFilter with warmth set to 1.
 */
package unnamed;

/**
 * Preset 10: warm.
 */
public class FilterOption10 extends WarmthFilter {
    public FilterOption10() {
        // The value can still be changed later through setWarmth.
        setWarmth(1);
    }
}
