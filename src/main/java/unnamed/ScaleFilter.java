package unnamed;

/**
 * Zooms in on the centre by the scale factor; 1 leaves the picture as it is.
 */
public class ScaleFilter extends EffectSource {
    private float scale = 1;

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        return warp(px, w, h);
    }

    @Override
    protected void source(int x, int y, int w, int h, float[] s) {
        // Each output pixel maps back by dividing by scale; scale 2 on width 100 sends x 0 to
        // source x 25.
        s[0] = w / 2f + (x - w / 2f) / scale;
        s[1] = h / 2f + (y - h / 2f) / scale;
    }
}
