package fancy.keyboard.app.ShapePhotoEditor.maskableframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the tag popup.
 */
public class EmojiTextView extends EditText {

    /**
     * Adds no behaviour to EditText; only the inflation constructor is provided.
     */
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
