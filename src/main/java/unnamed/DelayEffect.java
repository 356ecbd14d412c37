package unnamed;

/**
 * Echo: each pixel is blended half and half with the one delay / 1000 hundredths of the width to its
 * left, as a moving subject leaves a trail.
 */
public class DelayEffect extends EffectSource {
    private float delay;

    public void setDelay(float delay) {
        this.delay = delay;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // Example: width 1000 and delay 5000 give a 50-pixel offset.
        int d = Math.round(w * delay / 100000);
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            // Near the left edge the offset is cut to the column, so column 0 blends with itself.
            out[i] = mix(px[i], px[i - Math.min(d, i % w)], 0.5f);
        }
        return out;
    }
}
