package unnamed;

/**
 * Pixelates into square blocks whose side is the pixel size in hundredths of the longer side.
 */
public class PixelateEffect extends EffectSource {
    private float size;

    public void setPixelSize(float size) {
        this.size = size;
    }

    private int block;

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Size 3 on a 1000-pixel side gives 30-pixel blocks, never under 1. block must be set
        // before warp, which calls source.
        block = Math.max(1, Math.round(size * Math.max(w, h) / 100));
        return warp(px, w, h);
    }

    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        // Each block samples its centre: x = 47 with block 30 samples 45. A partial last block
        // clamps to the edge.
        s[0] = Math.min(x / block * block + block / 2, w - 1);
        s[1] = Math.min(y / block * block + block / 2, h - 1);
    }
}
