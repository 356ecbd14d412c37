package unnamed;

/**
 * Tilts the picture as a card turning: horizontal makes the right edge taller (below 0 shorter) and
 * the left one the other way; vertical does the same for the bottom and top edges.
 */
public class FlipEffect extends EffectSource {
    private float horizontal;

    public void setHorizontal(float horizontal) {
        this.horizontal = horizontal;
    }

    private float vertical;

    public void setVertical(float vertical) {
        this.vertical = vertical;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        return warp(px, w, h);
    }

    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        float cx = w / 2f, cy = h / 2f;
        // At the centre nothing moves. Vertical 0.5 divides the bottom row by 1.5, so it samples a
        // narrower span and looks wider.
        s[0] = cx + (x - cx) / (1 + vertical * (y - cy) / cy);
        s[1] = cy + (y - cy) / (1 + horizontal * (x - cx) / cx);
    }
}
