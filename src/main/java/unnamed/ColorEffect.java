package unnamed;

import android.graphics.ColorMatrix;

/**
 * Colour amount 0.5 keeps the saturation (0 greys, 1 doubles it); the shift turns hues by up to half the wheel either way.
 */
public class ColorEffect extends EffectSource {
    private float amount = 0.5f;

    public void setColorAmount(float amount) {
        this.amount = amount;
    }

    private float shift;

    public void setColorShift(float shift) {
        this.shift = shift;
    }

    @Override
    protected float[] colorMatrix() {
        ColorMatrix m = new ColorMatrix(saturation(2 * amount));
        m.postConcat(new ColorMatrix(hue(180 * shift)));
        return m.getArray();
    }
}
