package unnamed;

/**
 * Turns every hue by the given degrees around the colour wheel.
 */
public class HueFilter extends EffectSource {
    private float hue;

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    protected float[] colorMatrix() {
        return hue(hue);
    }
}
