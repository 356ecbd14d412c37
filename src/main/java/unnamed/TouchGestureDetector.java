/*
 * Follows the first two pointers of a touch sequence and hands their midpoint, vector and distance
 * to a ScaleGestureCallback through begin, move and end calls. onTouchEvent has to see every event
 * of the sequence in order. A gesture starts only when a second pointer goes down, and it ends
 * when either tracked pointer lifts or the whole sequence ends or is cancelled. Between events the
 * detector keeps the two pointer ids, whether a gesture is running, and the last span the callback
 * accepted.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector for MultiTouchListener: reports the focus (midpoint), the span
 * vector between the two fingers and the scale factor. The previous state is only replaced when
 * onScale returns true, so a callback returning false gets values measured from the gesture's start.
 */
public class TouchGestureDetector {

    /**
     * Default callback: begin accepts the gesture, onScale keeps the span it started from, and end
     * does nothing. Subclasses override only what they need.
     */
    public static class ScaleGestureCallback {
        public boolean onScaleBegin(View view, TouchGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, TouchGestureDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, TouchGestureDetector detector) {
        }
    }

    private final ScaleGestureCallback callback;
    private boolean inProgress;
    private int firstId = MotionEvent.INVALID_POINTER_ID;
    private int secondId = MotionEvent.INVALID_POINTER_ID;

    private float focusX;
    private float focusY;
    private final RotationVector currentSpanVector = new RotationVector();
    private float currentSpan;
    private float previousSpan;

    public TouchGestureDetector(ScaleGestureCallback callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first two-finger moment starts a gesture; a third finger going down
                // while one runs is ignored.
                if (!inProgress && event.getPointerCount() >= 2) {
                    firstId = event.getPointerId(0);
                    // Index 0 is a finger already down. The second id is taken from the pointer
                    // that just went down, or from index 1 when that pointer is index 0.
                    secondId = event.getPointerId(event.getActionIndex() == 0 ? 1 : event.getActionIndex());
                    if (readPointers(event)) {
                        // Seeding previousSpan makes the scale factor 1 at the start. If
                        // onScaleBegin returns false, inProgress stays false and a later
                        // pointer-down can try again.
                        previousSpan = currentSpan;
                        inProgress = callback.onScaleBegin(view, this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && readPointers(event)) {
                    if (callback.onScale(view, this)) {
                        previousSpan = currentSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int liftedId = event.getPointerId(event.getActionIndex());
                // Lifting an untracked third finger leaves the gesture running.
                if (inProgress && (liftedId == firstId || liftedId == secondId)) {
                    endGesture(view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    endGesture(view);
                }
                break;
        }
        // Every event is claimed, whether or not a gesture is running.
        return true;
    }

    private void endGesture(View view) {
        // The callback runs before the reset, so isInProgress still reports true inside
        // onScaleEnd.
        callback.onScaleEnd(view, this);
        inProgress = false;
        firstId = MotionEvent.INVALID_POINTER_ID;
        secondId = MotionEvent.INVALID_POINTER_ID;
    }

    private boolean readPointers(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        int second = event.findPointerIndex(secondId);
        // findPointerIndex gives -1 for an id that is not in the event. Focus and span then keep
        // their old values and no callback runs.
        if (first == -1 || second == -1) {
            return false;
        }
        float x1 = event.getX(first);
        float y1 = event.getY(first);
        float x2 = event.getX(second);
        float y2 = event.getY(second);
        focusX = (x1 + x2) / 2.0f;
        focusY = (y1 + y2) / 2.0f;
        // The vector points from the first finger to the second, so comparing two of them with
        // RotationVector.getAngle gives the turn.
        currentSpanVector.set(x2 - x1, y2 - y1);
        currentSpan = currentSpanVector.length();
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Returns the live instance, which the next read overwrites; a caller who needs an older
     * vector has to copy it.
     */
    public RotationVector getCurrentSpanVector() {
        return currentSpanVector;
    }

    /**
     * Current span over the previous one, e.g. 1.5 when the fingers are half as far apart again.
     */
    public float getScaleFactor() {
        // A zero previous span, with both fingers on one point, gives 1 instead of dividing by
        // zero. E.g. spans of 200 and then 100 give 0.5.
        return previousSpan > 0 ? currentSpan / previousSpan : 1.0f;
    }
}
