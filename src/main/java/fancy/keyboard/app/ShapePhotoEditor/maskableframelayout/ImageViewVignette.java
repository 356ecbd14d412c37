package fancy.keyboard.app.ShapePhotoEditor.maskableframelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a vignette over its picture: clear in the middle, darker towards the
 * edges. Strength runs from 0 (no vignette) to 100 (black corners).
 */
public class ImageViewVignette extends ImageView {

    private final Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Expected in 0..100; larger values break the alpha and the clear stop.
     */
    private int strength;

    public ImageViewVignette(Context context) {
        super(context);
    }

    public ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewVignette(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrength(int strength) {
        this.strength = strength;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Zero strength or a view not yet laid out shows only the picture.
        if (strength == 0 || w == 0 || h == 0) {
            return;
        }
        // The gradient reaches the corners; a stronger vignette is darker at the rim and starts
        // closer to the middle.
        float radius = (float) Math.hypot(w / 2f, h / 2f);
        // Example: strength 50 gives edge alpha 127 and a clear zone of 0.4 of the radius.
        int edge = Color.argb(strength * 255 / 100, 0, 0, 0);
        float clear = 0.6f - 0.4f * strength / 100f;
        // A new shader on each draw, since it depends on both size and strength.
        vignettePaint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge},
                new float[]{0f, clear, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, vignettePaint);
    }
}
