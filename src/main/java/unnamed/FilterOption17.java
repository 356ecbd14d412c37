package unnamed;

/**
 * Preset 17: over-exposed by most of a stop.
 */
public class FilterOption17 extends ExposureEffect {
    public FilterOption17() {
        // Gain is 2^0.8, about 1.74 times the light.
        setExposure(0.8f);
    }
}
