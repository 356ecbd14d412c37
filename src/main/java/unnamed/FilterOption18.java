package unnamed;

import android.graphics.Color;

/**
 * Preset 18: solarized: channels above the middle turn over.
 */
public class FilterOption18 extends EffectSource {
    @Override
    protected int pixel(int c) {
        return Color.argb(Color.alpha(c), turn(Color.red(c)), turn(Color.green(c)), turn(Color.blue(c)));
    }

    private static int turn(int v) {
        // 128 turns to 127 and 255 to 0; 127 and below stay.
        return v > 127 ? 255 - v : v;
    }
}
