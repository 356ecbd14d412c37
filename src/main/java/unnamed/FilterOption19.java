package unnamed;

/**
 * Preset 19: soft focus blur.
 */
public class FilterOption19 extends BlurRadiusEffect {
    public FilterOption19() {
        setBlurRadius(4);
    }
}
