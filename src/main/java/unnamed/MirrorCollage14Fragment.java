/*
 * Shows the shared OptionsActivity.photoBitmap in two TouchImageViewStateHoriz panes, as a collage
 * of the photo and a horizontally flipped copy of itself. Each pane gets a zoom-sync listener that
 * calls setZoom on the other pane and passes its own pane as the argument. setBitmap reads fields
 * that only onCreateView assigns, so it must run after the view is created.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewStateHoriz;

@SuppressLint("NewApi")
public class MirrorCollage14Fragment extends Fragment implements BitmapReceiver{
	
	TouchImageViewStateHoriz topImage;
	TouchImageViewStateHoriz bottomImage;
	
	public MirrorCollage14Fragment () {  }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mirror_collage14, container, false);
		
		topImage = (TouchImageViewStateHoriz) v.findViewById(R.id.topImage);
		bottomImage = (TouchImageViewStateHoriz) v.findViewById(R.id.bottomImage);
		
		// The mirror goes first and the original second: appendBitmap receives the flipped copy
		// before the photo, and both panes share this one collage.
		Bitmap mirror = mirrorBitmap(OptionsActivity.photoBitmap, Orientation.HORIZONTAL);		
		Bitmap collage = CollageUtils.appendBitmap(mirror, OptionsActivity.photoBitmap);
		topImage.setImageBitmap(collage);
		bottomImage.setImageBitmap(collage);
		
		topImage.setOnTouchImageViewListener(new TopImageListener());
		bottomImage.setOnTouchImageViewListener(new BottomImageListener());
		
		return v;
	}
	
	enum Orientation { HORIZONTAL, VERTICAL };
	/**
	 * Negates one axis of the matrix, x for HORIZONTAL and y for VERTICAL, so the result keeps the
	 * source size. With a null orientation the matrix stays identity and nothing flips, and a null
	 * bmp throws at getWidth.
	 */
	public static Bitmap mirrorBitmap (Bitmap bmp, Orientation orientation) {
		Matrix m = new Matrix();
		if (orientation == Orientation.HORIZONTAL) {
			m.preScale(-1, 1);
		} else if (orientation == Orientation.VERTICAL) {
			m.preScale(1, -1);
		}
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}
	
	class TopImageListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
		
		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			bottomImage.setZoom(topImage);
		}
		
	}
	
	class BottomImageListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
		
		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			topImage.setZoom(bottomImage);
		}
		
	}
	
	@Override
	public void setBitmap(Bitmap bitmap) {
		Bitmap mirror = mirrorBitmap(bitmap, Orientation.HORIZONTAL);		
		// The top pane gets the photo then the mirror, and the bottom pane gets the mirror then
		// the photo.
		Bitmap bitmapTop = CollageUtils.appendBitmap(bitmap, mirror);
		Bitmap bitmapBottom = CollageUtils.appendBitmap(mirror, bitmap);
		topImage.setImageBitmap(bitmapTop);
		bottomImage.setImageBitmap(bitmapBottom);
	}
}
