/*
 * Pinch-zoom image view that adds nothing to TouchImageViewState but its XML constructor.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.content.Context;
import android.util.AttributeSet;

public class TouchImageViewStateHoriz extends TouchImageViewState {

    public TouchImageViewStateHoriz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
