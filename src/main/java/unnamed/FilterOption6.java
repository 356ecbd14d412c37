/*
 * Dark vignette preset: VignetteFilter with vignette set to 3.
 */
package unnamed;

/**
 * Preset 6: dark vignette.
 */
public class FilterOption6 extends VignetteFilter {
    public FilterOption6() {
        setVignette(3);
    }
}
