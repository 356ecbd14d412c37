package unnamed;

import android.graphics.Color;

import java.util.Random;

/**
 * Film grain: every pixel lightened or darkened at random by up to grain levels.
 */
public class GrainFilter extends EffectSource {
    private int grain;

    public void setGrain(int grain) {
        this.grain = grain;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // A fixed seed gives the same picture the same grain every time.
        Random random = new Random(1);
        for (int i = 0; i < px.length; i++) {
            // Range -grain to grain: grain 40 gives 81 values. Grain below 0 makes the bound under
            // 1 and nextInt throws.
            int d = random.nextInt(2 * grain + 1) - grain;
            px[i] = argb(Color.alpha(px[i]), Color.red(px[i]) + d, Color.green(px[i]) + d, Color.blue(px[i]) + d);
        }
        // The input array is changed in place and returned.
        return px;
    }
}
