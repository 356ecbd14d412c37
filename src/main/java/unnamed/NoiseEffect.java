package unnamed;

import android.graphics.Color;

import java.util.Random;

/**
 * Noise: the amount (a share of full white) lightens or darkens pixels at random, the spread (a share
 * of the longer side) scatters them.
 */
public class NoiseEffect extends EffectSource {
    private float amount;

    public void setNoiseAmount(float amount) {
        this.amount = amount;
    }

    private float spread;

    public void setNoiseSpread(float spread) {
        this.spread = spread;
    }

    @Override
    protected int[] apply(int[] px, int w, int h) {
        // One seeded generator feeds both scatter and noise, so results repeat; swapping the two
        // steps changes them.
        Random random = new Random(1);
        // Spread 0.01 on a 2000-pixel side gives a distance of 20.
        px = SpreadEffect.scatter(px, w, h, Math.round(spread * Math.max(w, h)), random);
        for (int i = 0; i < px.length; i++) {
            // Amount 0.1 gives shifts of about -25.5 to 25.5.
            float d = (random.nextFloat() * 2 - 1) * amount * 255;
            px[i] = argb(Color.alpha(px[i]), Color.red(px[i]) + d, Color.green(px[i]) + d, Color.blue(px[i]) + d);
        }
        return px;
    }
}
