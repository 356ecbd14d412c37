package unnamed;

import android.graphics.ColorMatrix;

/**
 * Preset 13: muted colours at strong contrast; the contrast can be set.
 */
public class FilterOption13 extends ContrastFilter {
    public FilterOption13() {
        setContrast(1.6f);
    }

    @Override
    protected float[] colorMatrix() {
        ColorMatrix m = new ColorMatrix(saturation(0.6f));
        // postConcat applies the contrast after the desaturation to 0.6, not before.
        m.postConcat(new ColorMatrix(super.colorMatrix()));
        return m.getArray();
    }
}
