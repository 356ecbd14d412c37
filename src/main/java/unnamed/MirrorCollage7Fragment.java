/*
 * Joins OptionsActivity.photoBitmap with a horizontally mirrored copy of itself, photo first and
 * mirror second, and shows the resulting bitmap in two TouchImageViewState panes laid out by
 * mirror_collage7. Both panes hold the same Bitmap object. Zoom-sync listeners link them in both
 * directions, each calling setZoom on the opposite pane with its own pane as the argument.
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
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewState;

@SuppressLint("NewApi")
public class MirrorCollage7Fragment extends Fragment implements BitmapReceiver {
	
	TouchImageViewState topImage;
	TouchImageViewState bottomImage;
	
	public MirrorCollage7Fragment() { }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mirror_collage7, container, false);
		
		topImage = (TouchImageViewState) v.findViewById(R.id.topImage);
		bottomImage = (TouchImageViewState) v.findViewById(R.id.bottomImage);
		
		// The mirror is built inline and passed as appendBitmap's second argument, after the
		// original.
		Bitmap collage = CollageUtils.appendBitmap(OptionsActivity.photoBitmap,	mirrorBitmap(OptionsActivity.photoBitmap, Orientation.HORIZONTAL));
		topImage.setImageBitmap(collage);
		bottomImage.setImageBitmap(collage);
		
		topImage.setOnTouchImageViewListener(new TopImageListener());
		bottomImage.setOnTouchImageViewListener(new BottomImageListener());
		
		return v;
	}
	
	enum Orientation { HORIZONTAL, VERTICAL };
	/**
	 * A -1 scale on x for HORIZONTAL or on y for VERTICAL keeps the output the same size as bmp. A
	 * null orientation skips both branches, and the image comes back unflipped.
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
	
	class TopImageListener implements TouchImageViewState.OnZoomSyncListener {
		
		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			bottomImage.setZoom(topImage);
		}
		
	}
	
	class BottomImageListener implements TouchImageViewState.OnZoomSyncListener {
		
		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			topImage.setZoom(bottomImage);
		}
		
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		// Rebuilds the collage in the same order as onCreateView, and throws if the panes are not
		// yet assigned.
		Bitmap collage = CollageUtils.appendBitmap(bitmap, mirrorBitmap(bitmap, Orientation.HORIZONTAL));
		topImage.setImageBitmap(collage);
		bottomImage.setImageBitmap(collage);
	}
}
