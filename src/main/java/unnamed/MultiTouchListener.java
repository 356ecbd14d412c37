/*
 * Touch listener that lets a view be dragged with one finger and moved, scaled and rotated with
 * two. Each event goes first to TouchGestureDetector, whose ScaleListener turns focus movement,
 * span ratio and span angle into a TransformInfo that applyTransform applies to the view. onTouch
 * then handles one-finger drags itself, skipping them while a scale gesture is in progress. The
 * enable flags and scale limits are public fields read at each gesture step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("NewApi")
public class MultiTouchListener implements View.OnTouchListener {
    public  boolean rotateEnabled = true;
    public  boolean translateEnabled = true;
    public  boolean scaleEnabled = true;
    /**
     * These are the scale bounds; applyTransform clamps each new scale into this range.
     */
    public  float minScale = 0.1f;
    public  float maxScale = 10.0f;

    
    private  int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private  float lastX;
    private  float lastY;

    private OnTouchCallback touchCallback = null;

    private  TouchGestureDetector scaleDetector;

    public MultiTouchListener() {
        scaleDetector = new TouchGestureDetector(new ScaleListener());
    }

    public void setTouchCallback(OnTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    class ScaleListener extends TouchGestureDetector.ScaleGestureCallback {
        private  float focusX;
        private  float focusY;
        private  RotationVector lastVector = new RotationVector();

        @Override
        public boolean onScaleBegin(View view, TouchGestureDetector detector) {
            // The focus and span vector recorded at gesture start are the baselines that onScale
            // measures translation and rotation against.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            lastVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, TouchGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            info.deltaScale = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaRotation = rotateEnabled ? RotationVector.getAngle(lastVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = translateEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.deltaY = translateEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyTransform(view, info);
            return false;
        }
    }

    public interface OnTouchCallback {
        void onViewTouched(View view);
    }

    class TransformInfo {
        public  float deltaX;
        public  float deltaY;
        public  float deltaScale;
        public  float deltaRotation;
        public  float pivotX;
        public  float pivotY;
        public  float minScale;
        public  float maxScale;
    }

    /**
     * Folds the angle back toward -180..180 with a single wrap; for example, 190 becomes -170 and
     * -200 becomes 160.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    private static void applyTransform(View view, TransformInfo info) {
        setPivotPreservingPosition(view, info.pivotX, info.pivotY);
        translateView(view, info.deltaX, info.deltaY);

        // For example, a scale of 8 times a delta of 1.5 gives 12, which becomes 10 under the
        // default maximum. Both axes take the X-based value, so scaling stays uniform.
        float scale = Math.max(info.minScale, Math.min(info.maxScale, view.getScaleX() * info.deltaScale));
        view.setScaleX(scale);
        view.setScaleY(scale);

        float rotation = normalizeAngle(view.getRotation() + info.deltaRotation);
        view.setRotation(rotation);
    }

    private static void translateView(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        // The delta is in the view's own, possibly scaled and rotated, coordinates. Mapping it
        // through the view's matrix turns it into a translation in the parent's space.
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setPivotPreservingPosition(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] position = {0.0f, 0.0f};
            view.getMatrix().mapPoints(position);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] position2 = {0.0f, 0.0f};
            view.getMatrix().mapPoints(position2);

            float deltaX = position2[0] - position[0];
            float deltaY = position2[1] - position[1];

            view.setTranslationX(view.getTranslationX() - deltaX);
            view.setTranslationY(view.getTranslationY() - deltaY);
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(view, event);

        if (touchCallback != null) {
            touchCallback.onViewTouched(view);
        }

        if (translateEnabled) {
            int action = event.getAction();
            // The masked action's bits are contained in the raw action, so the AND yields the
            // masked action, and POINTER_UP matches whatever pointer index it carries.
            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        float currentX = event.getX(pointerIndex);
                        float currentY = event.getY(pointerIndex);
                        // During a two-finger gesture the detector's callback already moves the
                        // view, so the drag is skipped here to avoid moving it twice.
                        if (!scaleDetector.isInProgress()) {
                            // lastX and lastY stay at the down point. The coordinates are relative
                            // to the view, which follows the finger, so the offset from that point
                            // is what still has to be moved.
                            translateView(view, currentX - lastX, currentY - lastY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex2 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex2);
                    if (pointerId == activePointerId) {
                        // When the tracked finger lifts, the other of the first two pointers takes
                        // over and the baseline resets to its position, so the view does not jump.
                        int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
    
}
