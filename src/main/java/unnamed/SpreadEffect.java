/*
 * Scatters a picture's pixels. Each output pixel is copied from a source pixel at a random offset
 * inside a square radius, and the offset is clamped to the picture's edges. apply turns the spread
 * setting into that radius in pixels.
 */
package unnamed;

import java.util.Random;

/**
 * Scatters pixels: each takes a random neighbour up to spread / 20 of the longer side away.
 */
public class SpreadEffect extends EffectSource {
    private float spread;

    public void setSpread(float spread) {
        this.spread = spread;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // The fixed seed gives the same scatter for the same picture and spread on every run. E.g.
        // spread 0.5 on a 400 x 300 picture gives a radius of round(0.5 * 400 / 20) = 10.
        return scatter(px, w, h, Math.round(spread * Math.max(w, h) / 20), new Random(1));
    }

    static int[] scatter(int[] px, int w, int h, int r, Random random) {
        // A radius below 1 moves nothing, so the input array itself is returned as it is.
        if (r < 1) {
            return px;
        }
        // A separate output array is needed because later pixels still read neighbours from px.
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // nextInt(2r + 1) - r gives offsets from -r to r; clamping repeats the border
                // pixels instead of indexing outside the picture.
                int sx = Math.min(Math.max(x + random.nextInt(2 * r + 1) - r, 0), w - 1);
                int sy = Math.min(Math.max(y + random.nextInt(2 * r + 1) - r, 0), h - 1);
                out[y * w + x] = px[sy * w + sx];
            }
        }
        return out;
    }
}
