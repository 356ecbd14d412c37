package unnamed;

import android.graphics.Color;

/**
 * Moves each colour towards its tint by the strength (0 none, 1 all the way). The tint keeps the
 * colour's brightness in tintColor.
 */
public class TintStrengthEffect extends EffectSource {
    private float strength = 1;

    public void setTintStrength(float strength) {
        this.strength = strength;
    }

    protected int tintColor = 0xFF704214;

    protected int tint(int c) {
        // The luma ratio carries the pixel's brightness onto the tint's hue; a pixel half as
        // bright as tintColor gets half its channels.
        float k = luma(c) / luma(tintColor);
        return argb(Color.alpha(c), k * Color.red(tintColor), k * Color.green(tintColor), k * Color.blue(tintColor));
    }

    @Override
    protected int pixel(int c) {
        // Strength 0 returns the pixel unchanged and 1 returns the pure tint.
        return mix(c, tint(c), strength);
    }
}
