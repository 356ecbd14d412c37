package unnamed;

import android.graphics.Color;

/**
 * Turns pixels brighter than threshold / 2 of full white to white, the rest to black.
 */
public class ThresholdEffect extends EffectSource {
    private float threshold = 1;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    @Override
    protected int pixel(int c) {
        // Threshold 1 cuts at mid-grey 127.5, so luma 128 turns white; alpha is kept.
        int v = luma(c) > threshold * 127.5f ? 255 : 0;
        return Color.argb(Color.alpha(c), v, v, v);
    }
}
