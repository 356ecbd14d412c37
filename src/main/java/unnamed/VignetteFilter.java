package unnamed;

import android.graphics.Color;

/**
 * Darkens towards the corners: a pixel keeps 1 / (1 + vignette * d * d) of its light, d being its
 * distance from the centre over the half diagonal.
 */
public class VignetteFilter extends EffectSource {
    private float vignette;

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        float cx = w / 2f, cy = h / 2f, r2 = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float k = 1 / (1 + vignette * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / r2);
                int c = px[y * w + x];
                px[y * w + x] = argb(Color.alpha(c), k * Color.red(c), k * Color.green(c), k * Color.blue(c));
            }
        }
        return px;
    }
}
