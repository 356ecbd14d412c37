package unnamed;

import android.graphics.Color;

/**
 * Gives dark, mid and light pixels the alpha shares min, mid and max, in between linearly.
 */
public class AlphaEffect extends EffectSource {
    private float min = 1, mid = 1, max = 1;

    public void setAlphaRange(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }

    @Override
    protected int pixel(int c) {
        float l = luma(c) / 127.5f;
        // l runs 0..2 with 1 at mid grey: black gets min, luma 127.5 gets mid, white gets max.
        float share = l < 1 ? min + l * (mid - min) : mid + (l - 1) * (max - mid);
        // The share scales the pixel's existing alpha; clamp keeps it in 0..255.
        return (c & 0xFFFFFF) | clamp(Color.alpha(c) * share) << 24;
    }
}
