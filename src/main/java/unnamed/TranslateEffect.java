package unnamed;

/**
 * Moves the picture right and down by shares of its width and height; what leaves one side comes
 * in at the other.
 */
public class TranslateEffect extends EffectSource {
    private float dx;

    public void setTranslateX(float dx) {
        this.dx = dx;
    }

    private float dy;

    public void setTranslateY(float dy) {
        this.dy = dy;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        return warp(px, w, h);
    }

    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        s[0] = ((x - Math.round(dx * w)) % w + w) % w;
        s[1] = ((y - Math.round(dy * h)) % h + h) % h;
    }
}
