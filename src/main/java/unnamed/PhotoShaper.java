/*
 * A FrameLayout holding the photo's ImageView, inset on all sides, and a delete button placed over
 * the photo's top-right corner. Touches go to a MultiTouchListener, whose callback shows the
 * border and the button and reports this view as touched. The button removes the view from its
 * parent and reports the deletion. The photo starts unselected. Listener calls are skipped while
 * no CallbackListener is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One photo of the scrapbook: moved, pinched and turned by a MultiTouchListener. While selected
 * its control items show: a border round the photo and a delete button at its top right corner.
 */
public class PhotoShaper extends FrameLayout {
    private ImageView imageView;
    private ImageView deleteButton;
    private GradientDrawable border;
    /**
     * The last bitmap set; flip and getImageBitmap work from it, and it is null until set.
     */
    private Bitmap bitmap;
    /**
     * Changed only by setControlItemsHidden.
     */
    private boolean controlsShown;
    private CallbackListener callbackListener;

    public interface CallbackListener {
        void onTouchCallback(View v);

        void onDeleteCallback(View v);
    }

    public PhotoShaper(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp, for example 36 px at density 3; it is the image margin and half the button's
        // side.
        int corner = (int) (12 * density);
        // Photos start at half the screen width on their longer side.
        int side = context.getResources().getDisplayMetrics().widthPixels / 2;

        imageView = new ImageView(context);
        // With adjustViewBounds and both maxima, the photo keeps its aspect ratio inside the
        // side-by-side box.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(side);
        imageView.setMaxHeight(side);
        // The padding insets the bitmap from the background, where the border is drawn.
        imageView.setPadding(2, 2, 2, 2);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(corner, corner, corner, corner);
        addView(imageView, imageParams);

        border = new GradientDrawable();
        // A transparent fill, so only the white stroke shows.
        border.setColor(Color.TRANSPARENT);
        border.setStroke((int) (2 * density), Color.WHITE);

        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setOnClickListener(new DeleteClickListener());
        // The button is 2 x corner square at the frame's top right, so its centre falls on the
        // image's corner (set in by corner). Added second, it draws above the image.
        addView(deleteButton, new LayoutParams(corner * 2, corner * 2, Gravity.TOP | Gravity.RIGHT));

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        MultiTouchListener touchListener = new MultiTouchListener();
        touchListener.setTouchCallback(new TouchCallback());
        // The touch callback is set before the listener is installed, so the first touch already
        // selects the photo.
        setOnTouchListener(touchListener);

        // Photos start unselected, with no border and no button.
        setControlItemsHidden(true);
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsShown = !hidden;
        // The border is the image's background only while the controls are shown.
        imageView.setBackground(hidden ? null : border);
        deleteButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * True while the control items show, that is while this photo is selected.
     */
    public boolean isControlItemsShown() {
        return controlsShown;
    }

    /**
     * Takes this photo off its parent, then tells the listener.
     */
    public void delete() {
        ViewGroup parent = (ViewGroup) getParent();
        // A photo already taken off its parent still reports the deletion.
        if (parent != null) {
            parent.removeView(this);
        }
        if (callbackListener != null) {
            // The listener is told after removal, so it sees the view already detached.
            callbackListener.onDeleteCallback(this);
        }
    }

    /**
     * Mirrors the photo left to right.
     */
    public void flip() {
        // With no bitmap there is nothing to flip.
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        // preScale(-1, 1) mirrors across x; the new bitmap replaces the stored one, so a second
        // flip restores the original orientation.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    class TouchCallback implements MultiTouchListener.OnTouchCallback {
        @Override
        public void onViewTouched(View view) {
            // A touch only shows this photo's controls.
            setControlItemsHidden(false);
            if (callbackListener != null) {
                // Reports this photo rather than the touched view passed in.
                callbackListener.onTouchCallback(PhotoShaper.this);
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The button goes through the same path as a direct delete() call.
            delete();
        }
    }
}
