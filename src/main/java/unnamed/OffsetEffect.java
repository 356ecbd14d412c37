package unnamed;

import android.graphics.Color;

/**
 * Splits the colours: red comes from offset pixels to the left, blue from as far to the right.
 */
public class OffsetEffect extends EffectSource {
    private float offset;

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Rounds to whole pixels: 2.5 gives 3. Below 0, red and blue swap sides.
        int d = Math.round(offset);
        // A separate output keeps reads from seeing pixels already rewritten.
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                // Clamped, so near the border the edge pixel repeats.
                int red = px[y * w + Math.min(Math.max(x - d, 0), w - 1)];
                int blue = px[y * w + Math.min(Math.max(x + d, 0), w - 1)];
                out[y * w + x] = Color.argb(Color.alpha(c), Color.red(red), Color.green(c), Color.blue(blue));
            }
        }
        return out;
    }
}
