/*
 * Grey emboss: each pixel's grey compares the lower-right neighbour with the upper-left one, and
 * the pixel keeps its alpha.
 */
package unnamed;

import android.graphics.Color;

/**
 * Preset 12: grey relief (emboss).
 */
public class FilterOption12 extends EffectSource {
    @Override
    protected int[] apply(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Neighbour indices are held inside the image, so edge pixels reuse the nearest
                // border pixel.
                int a = px[Math.max(y - 1, 0) * w + Math.max(x - 1, 0)];
                int b = px[Math.min(y + 1, h - 1) * w + Math.min(x + 1, w - 1)];
                // Flat areas give 128, the mid grey, before clamp.
                int v = clamp(128 + 2 * (luma(b) - luma(a)));
                out[y * w + x] = Color.argb(Color.alpha(px[y * w + x]), v, v, v);
            }
        }
        return out;
    }
}
