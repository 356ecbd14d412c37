package unnamed;

/**
 * Preset 0: black and white.
 */
public class FilterOption0 extends SaturationLevelFilter {
    public FilterOption0() {
        // Level 0 is what makes this preset black and white.
        setSaturationLevel(0);
    }
}
