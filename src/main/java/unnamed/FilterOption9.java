package unnamed;

/**
 * Preset 9: cool, more blue and less red.
 */
public class FilterOption9 extends ColorVectorEffect {
    public FilterOption9() {
        // Factors run red, green, blue: red to 80%, blue to 120%.
        setColor(new float[]{0.8f, 0.95f, 1.2f});
    }
}
