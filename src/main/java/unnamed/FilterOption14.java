package unnamed;

/**
 * Preset 14: faded.
 */
public class FilterOption14 extends FadeEffect {
    public FilterOption14() {
        // Each channel keeps 65% and gains about 89 towards white.
        setFade(0.35f);
    }
}
