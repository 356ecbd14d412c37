/*
 * Pencil sketch: the brightness step to the right and below sets how dark each pixel turns, and
 * alpha is kept.
 */
package unnamed;

import android.graphics.Color;

/**
 * Preset 23: pencil sketch: dark lines where the brightness changes, white elsewhere.
 */
public class FilterOption23 extends EffectSource {
    @Override
    protected int[] apply(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float l = luma(px[y * w + x]);
                // In the last column or row the neighbour is the pixel itself, so that difference
                // is zero.
                float dx = luma(px[y * w + Math.min(x + 1, w - 1)]) - l, dy = luma(px[Math.min(y + 1, h - 1) * w + x]) - l;
                // For example, dx 30 and dy 40 give 50, and 255 - 150 = 105.
                int v = clamp(255 - 3 * (float) Math.sqrt(dx * dx + dy * dy));
                out[y * w + x] = Color.argb(Color.alpha(px[y * w + x]), v, v, v);
            }
        }
        return out;
    }
}
