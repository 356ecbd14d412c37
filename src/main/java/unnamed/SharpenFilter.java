/*
 * Sharpens a picture by pushing each colour channel away from a blurred copy of itself while
 * keeping alpha, writing the result back into the input array and returning it.
 */
package unnamed;

import android.graphics.Color;

/**
 * Unsharp mask: adds sharpness times each pixel's difference from its 3 x 3 average.
 */
public class SharpenFilter extends EffectSource {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        int[] soft = blur(px, w, h, 1);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], s = soft[i];
            // Each channel becomes c + sharpness * (c - s); e.g. red 100 over a blurred red of 80
            // at sharpness 0.5 gives 110. The sums can fall outside 0 to 255 before argb receives
            // them.
            px[i] = argb(Color.alpha(c), Color.red(c) + sharpness * (Color.red(c) - Color.red(s)),
                    Color.green(c) + sharpness * (Color.green(c) - Color.green(s)),
                    Color.blue(c) + sharpness * (Color.blue(c) - Color.blue(s)));
        }
        return px;
    }
}
