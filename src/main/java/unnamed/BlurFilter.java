package unnamed;

/**
 * Box blur: radius blur pixels, or blur hundredths of the shorter side on pictures over 100 pixels.
 */
public class BlurFilter extends EffectSource {
    private float blur;

    public void setBlur(float blur) {
        this.blur = blur;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Example: a 1000-pixel shorter side with blur 3 gives radius 30; under 100 pixels it
        // stays 3.
        return blur(px, w, h, Math.round(blur * Math.max(1, Math.min(w, h) / 100f)));
    }
}
