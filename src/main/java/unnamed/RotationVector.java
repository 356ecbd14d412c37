package unnamed;

import android.graphics.PointF;

/**
 * The vector between two fingers; the angle between two such vectors is how far a pinch has
 * turned.
 */
public class RotationVector extends PointF {

    public RotationVector() {
        super();
    }

    public RotationVector(float x, float y) {
        super(x, y);
    }

    /**
     * Angle in degrees from first to second, positive clockwise on screen (y grows downwards).
     */
    public static float getAngle(RotationVector first, RotationVector second) {
        // Both angles lie in -180 to 180 degrees.
        double from = Math.atan2(first.y, first.x);
        double to = Math.atan2(second.y, second.x);
        // The difference is not wrapped, so it can reach nearly 360 either way; from 170 to -170
        // gives -340, not 20.
        return (float) Math.toDegrees(to - from);
    }
}
