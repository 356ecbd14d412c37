package unnamed;

/**
 * Spreads colours away from mid grey by the contrast factor: 0 flattens to grey, 1 keeps them.
 */
public class ContrastFilter extends EffectSource {
    private float contrast = 1;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float[] colorMatrix() {
        // The offset keeps 128 fixed: contrast 2 maps 128 to 128 and 200 to 272, clamped to 255.
        return scale(contrast, contrast, contrast, 128 * (1 - contrast));
    }
}
