package unnamed;

import android.graphics.Color;

/**
 * An effect that FilterPipeline runs over a picture's ARGB pixels on the CPU. Colour effects
 * override pixel or colorMatrix, effects that move pixels override source, the rest apply.
 */
public abstract class EffectSource {

    /** The 4x5 colour matrix (laid out as android.graphics.ColorMatrix holds it) from prepare. */
    protected float[] matrix;

    /** Builds what rendering needs from the current settings; called on setFilter and refresh. */
    protected void prepare() {
        // Runs only in prepare, so a changed setting shows only after setFilter or refresh.
        matrix = colorMatrix();
    }

    /** A 4x5 colour matrix for every pixel, or null for none. */
    protected float[] colorMatrix() {
        return null;
    }

    /** Filters the pixels of a w x h picture, row by row, and returns them (px itself or new). */
    protected int[] apply(int[] px, int w, int h) {
        // Changes px in place; callers get the same array back.
        for (int i = 0; i < px.length; i++) {
            px[i] = pixel(px[i]);
        }
        return px;
    }

    protected int pixel(int c) {
        // Until prepare has run, matrix is null and pixels pass unchanged.
        return matrix == null ? c : transform(c, matrix);
    }

    /** Sets s to the point of the input that lands on (x, y); by default (x, y) itself. */
    protected void source(int x, int y, int w, int h, float[] s) {
        s[0] = x;
        s[1] = y;
    }

    /** Moves pixels as source says; points that come from outside the picture turn transparent. */
    protected int[] warp(int[] px, int w, int h) {
        int[] out = new int[px.length];
        float[] s = new float[2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                source(x, y, w, h, s);
                // Nearest neighbour: the source point is rounded, not interpolated.
                int sx = Math.round(s[0]), sy = Math.round(s[1]);
                out[y * w + x] = sx < 0 || sy < 0 || sx >= w || sy >= h ? 0 : px[sy * w + sx];
            }
        }
        return out;
    }

    static int clamp(float v) {
        // Rounds and limits to one 8-bit channel, e.g. 300 to 255, -4 to 0, 12.6 to 13.
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static int argb(int a, float r, float g, float b) {
        return Color.argb(a, clamp(r), clamp(g), clamp(b));
    }

    static float luma(int c) {
        // The weights sum to 1, so luma stays in 0..255.
        return 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
    }

    /** Goes the fraction t of the way from colour a to colour b, alpha included. */
    static int mix(int a, int b, float t) {
        return Color.argb(clamp(Color.alpha(a) + t * (Color.alpha(b) - Color.alpha(a))),
                clamp(Color.red(a) + t * (Color.red(b) - Color.red(a))),
                clamp(Color.green(a) + t * (Color.green(b) - Color.green(a))),
                clamp(Color.blue(a) + t * (Color.blue(b) - Color.blue(a))));
    }

    static int transform(int c, float[] m) {
        int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        float[] o = new float[4];
        for (int i = 0; i < 4; i++) {
            // Row i gives output channel i in R, G, B, A order; the first four columns multiply R,
            // G, B, A, and the fifth is an offset in 0..255 units.
            o[i] = m[i * 5] * r + m[i * 5 + 1] * g + m[i * 5 + 2] * b + m[i * 5 + 3] * a + m[i * 5 + 4];
        }
        return Color.argb(clamp(o[3]), clamp(o[0]), clamp(o[1]), clamp(o[2]));
    }

    /** Matrix that multiplies red, green and blue by r, g and b, then adds offset to each. */
    static float[] scale(float r, float g, float b, float offset) {
        // The alpha row is 0, 0, 0, 1, 0, so alpha passes through.
        return new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
    }

    /** Matrix that keeps the grey of each colour and scales its distance from it by s. */
    static float[] saturation(float s) {
        // The weights 0.213, 0.715 and 0.072 sum to 1: s = 0 gives a grey equal to their weighted
        // sum, s = 1 the identity.
        float r = 0.213f * (1 - s), g = 0.715f * (1 - s), b = 0.072f * (1 - s);
        return new float[]{r + s, g, b, 0, 0, r, g + s, b, 0, 0, r, g, b + s, 0, 0, 0, 0, 0, 1, 0};
    }

    /** Matrix that turns hues by the given degrees and keeps brightness. */
    static float[] hue(float degrees) {
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        // At 0 degrees (c = 1, s = 0) this is the identity, and every row sums to 1, so greys
        // never change.
        return new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                0, 0, 0, 1, 0};
    }

    /** Box blur of radius r (in pixels) across, then down; edges repeat. */
    static int[] blur(int[] px, int w, int h, int r) {
        if (r < 1) {
            return px;
        }
        // First pass: h rows of w pixels, step 1, rows w apart. Second: w columns of h pixels,
        // step w, columns 1 apart.
        return blurPass(blurPass(px, h, w, r, 1, w), w, h, r, w, 1);
    }

    // Runs along n lines of len pixels, step apart, the lines themselves next apart.
    private static int[] blurPass(int[] px, int n, int len, int r, int step, int next) {
        int[] out = new int[px.length];
        for (int line = 0; line < n; line++) {
            int base = line * next;
            int[] sum = new int[4];
            for (int k = -r; k <= r; k++) {
                // Primes the window for pixel 0: indices below 0 repeat pixel 0, so it counts r +
                // 1 times; indices past the end repeat the last pixel.
                add(sum, px[base + Math.min(Math.max(k, 0), len - 1) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                // The window always holds 2r + 1 samples; integer division truncates.
                int d = 2 * r + 1;
                // The sums are held as alpha, red, green, blue, the order of Color.argb's
                // parameters.
                out[base + i * step] = Color.argb(sum[0] / d, sum[1] / d, sum[2] / d, sum[3] / d);
                // Slides the window: adds the pixel entering at i + r + 1 and drops the one at i -
                // r, both clamped to the line.
                add(sum, px[base + Math.min(i + r + 1, len - 1) * step], 1);
                add(sum, px[base + Math.max(i - r, 0) * step], -1);
            }
        }
        return out;
    }

    private static void add(int[] sum, int c, int sign) {
        sum[0] += sign * Color.alpha(c);
        sum[1] += sign * Color.red(c);
        sum[2] += sign * Color.green(c);
        sum[3] += sign * Color.blue(c);
    }
}
