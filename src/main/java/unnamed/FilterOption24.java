package unnamed;

import android.graphics.ColorMatrix;

/**
 * Preset 24: noir, black and white at high contrast.
 */
public class FilterOption24 extends ContrastFilter {
    public FilterOption24() {
        setContrast(1.8f);
    }

    @Override
    protected float[] colorMatrix() {
        ColorMatrix m = new ColorMatrix(saturation(0));
        // Grey first, then contrast 1.8, since postConcat runs the contrast after.
        m.postConcat(new ColorMatrix(super.colorMatrix()));
        return m.getArray();
    }
}
