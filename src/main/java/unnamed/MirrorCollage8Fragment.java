/*
 * Uses the mirror_collage8 layout to show one collage in both a top and a bottom
 * TouchImageViewState pane, built from a horizontally flipped copy of OptionsActivity.photoBitmap
 * followed by the photo. The two panes receive the same Bitmap object. Each pane has a zoom-sync
 * listener that calls setZoom on the other pane with its own pane as the argument, so syncing
 * works in either direction, and setBitmap rebuilds the collage the same way.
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
public class MirrorCollage8Fragment extends Fragment implements BitmapReceiver {
	
	TouchImageViewState topImage;
	TouchImageViewState bottomImage;
	
	public MirrorCollage8Fragment() { }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mirror_collage8, container, false);
		
		topImage = (TouchImageViewState) v.findViewById(R.id.topImage);
		bottomImage = (TouchImageViewState) v.findViewById(R.id.bottomImage);
		
		// The mirror goes into appendBitmap first and the original second; swapping them changes
		// the collage order.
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
	 * Flips across one axis with a -1 scale (x for HORIZONTAL, y for VERTICAL) and keeps the
	 * source size. A null orientation matches neither branch, and the image comes back unflipped.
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
		// Same order as onCreateView, and the pane fields must already be assigned.
		Bitmap mirror = mirrorBitmap(bitmap, Orientation.HORIZONTAL);
		Bitmap collage = CollageUtils.appendBitmap(mirror, bitmap);
		topImage.setImageBitmap(collage);
		bottomImage.setImageBitmap(collage);
	}
}
