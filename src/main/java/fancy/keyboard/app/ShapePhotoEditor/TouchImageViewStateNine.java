/*
 * Same zoom and pan view as TouchImageViewState, only renamed for XML layouts.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.content.Context;
import android.util.AttributeSet;

public class TouchImageViewStateNine extends TouchImageViewState {

    public TouchImageViewStateNine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
