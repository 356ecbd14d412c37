/*
 * Posterize: each colour channel falls to one of four values, while alpha is kept.
 */
package unnamed;

import android.graphics.Color;

/**
 * Preset 7: posterized to four levels a channel.
 */
public class FilterOption7 extends EffectSource {
    @Override
    protected int pixel(int c) {
        return Color.argb(Color.alpha(c), level(Color.red(c)), level(Color.green(c)), level(Color.blue(c)));
    }

    private static int level(int v) {
        // Integer division gives 0 to 3, so the levels are 0, 85, 170 and 255; 200 becomes 255.
        return v / 64 * 85;
    }
}
