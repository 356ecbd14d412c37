/*
 * Image view that draws a stroked rectangle in the primary theme color over its image, inset to
 * match an 8-pixel padding, and that can turn the rectangle off.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import fancy.keyboard.app.ShapePhotoEditor.R;

public class BorderImageView extends ImageView {
    private boolean drawBorder = true;
    private Paint borderPaint;

    public BorderImageView(Context context) {
        // Chains to the two-argument constructor, which sets the padding; initPaint runs once per
        // constructor level, so this path builds the paint three times.
        this(context, null);
        initPaint();
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(8, 8, 8, 8);
        initPaint();
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();

    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.colorPrimary));
        borderPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawBorder) {
            // Drawn after super.onDraw so it lies on top of the image; the 8-pixel inset equals
            // the padding.
            canvas.drawRect(8, 8, this.getWidth() - 8, this.getHeight() - 8, this.borderPaint);
        }
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }
}
