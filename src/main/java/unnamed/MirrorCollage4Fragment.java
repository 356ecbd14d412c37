/*
 * Places OptionsActivity.photoBitmap unchanged into two TouchImageViewState panes, top and bottom,
 * from the mirror_collage4 layout. Zoom sync runs in both directions: a sync event on one pane
 * calls CollageUtils.countChildren and then setZoom on the other pane, passing in the pane that
 * triggered it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewState;

@SuppressLint("NewApi")
public class MirrorCollage4Fragment extends Fragment implements BitmapReceiver {

	TouchImageViewState topImage;
	TouchImageViewState bottomImage;
	
	/**
	 * Public no-argument constructor that Android needs to re-create this fragment.
	 */
	public MirrorCollage4Fragment() { }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mirror_collage4, container, false);
		
		topImage = (TouchImageViewState) v.findViewById(R.id.topImage);
		bottomImage = (TouchImageViewState) v.findViewById(R.id.bottomImage);
		
		topImage.setImageBitmap(OptionsActivity.photoBitmap);
		bottomImage.setImageBitmap(OptionsActivity.photoBitmap);
		
		// Each pane's listener targets the opposite pane.
		topImage.setOnTouchImageViewListener(new TopImageListener());
		bottomImage.setOnTouchImageViewListener(new BottomImageListener());
		
		return v;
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
		// Both panes receive the same bitmap object. This works only after onCreateView, which
		// assigns these fields.
		topImage.setImageBitmap(bitmap);
		bottomImage.setImageBitmap(bitmap);
	}
}
