package unnamed;

/**
 * Box blur of the given radius in pixels.
 */
public class BlurRadiusEffect extends EffectSource {
    private float radius;

    public void setBlurRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Radii under 0.5 round to 0, which leaves the picture unchanged.
        return blur(px, w, h, Math.round(radius));
    }
}
