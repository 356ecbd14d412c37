package unnamed;

/**
 * Fades the picture towards white by the given share.
 */
public class FadeEffect extends EffectSource {
    private float fade;

    public void setFade(float fade) {
        this.fade = fade;
    }

    @Override
    protected float[] colorMatrix() {
        // Fade 0.35 keeps 65% of each channel and adds 89.25 to it.
        return scale(1 - fade, 1 - fade, 1 - fade, 255 * fade);
    }
}
