package fancy.keyboard.app.ShapePhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user pinches to zoom and drags to pan. The image starts filling the view;
 * its state is the zoom over that fill and the image point (as a fraction of the image size)
 * shown at the view's centre, so it can be copied onto another view of any size.
 */
public class TouchImageViewState extends ImageView {

    public interface OnZoomSyncListener {
        void onZoomSync();
    }

    /**
     * Zoom is relative to the covering scale, so 1 is the least: the image never shrinks below the
     * view.
     */
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    /**
     * Fractions of the image size; 0.5, 0.5 puts the image's centre at the view's centre.
     */
    private float centerX = 0.5f, centerY = 0.5f;
    private float lastX, lastY;
    /**
     * -1 means no finger is down.
     */
    private int activePointerId = -1;
    private ScaleGestureDetector scaleDetector;
    private OnZoomSyncListener listener;

    public TouchImageViewState(Context context) {
        super(context);
        init(context);
    }

    public TouchImageViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageViewState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Only the MATRIX scale type draws with setImageMatrix; other types ignore it.
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchImageViewListener(OnZoomSyncListener l) {
        listener = l;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** The image point at the view's centre, as fractions (0..1) of the image's width and height. */
    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    /** Takes the other view's zoom and position. The listener is not told, so two views copying each other don't loop. */
    public void setZoom(TouchImageViewState other) {
        PointF center = other.getScrollPosition();
        setZoom(other.getCurrentZoom(), center.x, center.y);
    }

    private void setZoom(float scale, float focusX, float focusY) {
        // Clamped to the same 1..4 range as pinch zoom.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        centerX = focusX;
        centerY = focusY;
        updateMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The covering scale depends on the drawable's size, so it is recomputed; zoom and centre
        // carry over.
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The covering scale depends on the view's size; zoom and centre carry over.
        updateMatrix();
    }

    /**
     * Scale at which the image just covers the view: the larger ratio, so one side fits and the
     * other overflows. Example: a 1000x500 image in a 400x400 view gives max(0.4, 0.8) = 0.8,
     * drawn 800x400. Returns 0 with no drawable or no intrinsic size.
     */
    private float baseScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return 0;
        return Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /** Keeps the image covering the view, then rebuilds the image matrix from zoom and centre. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        float scale = baseScale() * zoom;
        // Before layout the width is 0, so scale is 0 and nothing is set; onSizeChanged calls this
        // again.
        if (d == null || scale <= 0)
            return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // half is half the view as a fraction of the scaled image. Example: a 400 view over an
        // 800-wide image gives 0.25, so centerX stays in 0.25..0.75 and no gap shows.
        centerX = clamp(centerX, getWidth() / 2f / (scale * dw));
        centerY = clamp(centerY, getHeight() / 2f / (scale * dh));
        matrix.setScale(scale, scale);
        // Puts the image point (centerX * dw, centerY * dh) at the view's centre.
        matrix.postTranslate(getWidth() / 2f - centerX * dw * scale, getHeight() / 2f - centerY * dh * scale);
        setImageMatrix(matrix);
        invalidate();
    }

    private static float clamp(float center, float half) {
        // When the scaled image is no larger than the view along this axis, it is centred.
        if (half >= 0.5f)
            return 0.5f;
        return Math.max(half, Math.min(1 - half, center));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can tell a pinch from a drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                // Pans only with one finger and no pinch under way, so a pinch never also drags.
                if (index < 0 || scaleDetector.isInProgress() || event.getPointerCount() > 1)
                    break;
                float x = event.getX(index), y = event.getY(index);
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with a finger still down, from where that finger is.
                int up = event.getActionIndex();
                int next = up == 0 ? 1 : 0;
                activePointerId = event.getPointerId(next);
                lastX = event.getX(next);
                lastY = event.getY(next);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving.
        return true;
    }

    private void drag(float dx, float dy) {
        Drawable d = getDrawable();
        float scale = baseScale() * zoom;
        if (d == null || scale <= 0)
            return;
        // Dividing by the scaled size turns pixels into image fractions; moving the fingers right
        // moves the centre left.
        centerX -= dx / (scale * d.getIntrinsicWidth());
        centerY -= dy / (scale * d.getIntrinsicHeight());
        updateMatrix();
        // Only gestures tell the listener; setZoom never does.
        if (listener != null)
            listener.onZoomSync();
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Drawable d = getDrawable();
            float oldScale = baseScale() * zoom;
            if (d == null || oldScale <= 0)
                return true;
            // The image point under the fingers' focus stays under it.
            float fx = detector.getFocusX(), fy = detector.getFocusY();
            // The image fraction under the focus at the old scale.
            float imageX = centerX + (fx - getWidth() / 2f) / (oldScale * d.getIntrinsicWidth());
            float imageY = centerY + (fy - getHeight() / 2f) / (oldScale * d.getIntrinsicHeight());
            // Clamped before newScale is taken, so at the limits only the focus correction
            // applies.
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
            float newScale = baseScale() * zoom;
            // Solves for the centre that puts imageX back under fx at newScale; updateMatrix may
            // still clamp it at the edges.
            centerX = imageX - (fx - getWidth() / 2f) / (newScale * d.getIntrinsicWidth());
            centerY = imageY - (fy - getHeight() / 2f) / (newScale * d.getIntrinsicHeight());
            updateMatrix();
            if (listener != null)
                listener.onZoomSync();
            return true;
        }
    }
}
