package unnamed;

/**
 * Preset 16: heavy film grain.
 */
public class FilterOption16 extends GrainFilter {
    public FilterOption16() {
        // Each channel moves by a random step from -40 to 40.
        setGrain(40);
    }
}
