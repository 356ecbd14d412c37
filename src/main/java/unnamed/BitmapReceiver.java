package unnamed;

import android.graphics.Bitmap;

/**
 * Receives an edited bitmap: the mirror and shape fragments, and the editor screens that show one.
 */
public interface BitmapReceiver {

	/**
	 * Called with the edited picture to show or keep.
	 */
	public void setBitmap(Bitmap bitmap);

}
