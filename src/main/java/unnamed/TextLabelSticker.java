/*
 * A sticker that paints a text string with a TextPaint, under the sticker's own transform matrix.
 * Its reported width and height come from the same paint metrics and padding that draw uses, so
 * the box matches the drawn text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker that draws one line of text in a font loaded from the assets.
 */
public class TextLabelSticker extends Sticker {
    private static final int PADDING = 8;
    private final TextPaint paint;
    private String text = "";

    public TextLabelSticker() {
        // The paint is anti-aliased and starts at text size 60 px until a typeface or colour is
        // set.
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(60);
    }

    public void setTypeface(Context context, String assetPath) {
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // matrix holds the sticker's transform; save and restore keep it from affecting any later
        // drawing on the canvas.
        canvas.concat(matrix);
        // ascent is negative, so PADDING - ascent sets the baseline low enough that the tallest
        // glyphs start PADDING below the top. E.g. an ascent of -56 gives a baseline y of 64.
        canvas.drawText(text, PADDING, PADDING - paint.ascent(), paint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // The width is rounded up so the last glyph is not clipped; empty text still gives 2 *
        // PADDING = 16.
        return (int) Math.ceil(paint.measureText(text)) + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        // The height spans ascent to descent, the same range draw places below the top padding.
        return (int) Math.ceil(paint.descent() - paint.ascent()) + 2 * PADDING;
    }
}
