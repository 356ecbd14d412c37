package unnamed;

/**
 * Preset 5: hues turned half the wheel.
 */
public class FilterOption5 extends HueFilter {
    public FilterOption5() {
        // 180 of 360 degrees puts each hue opposite its start.
        setHue(180);
    }
}
