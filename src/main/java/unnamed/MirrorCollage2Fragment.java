/*
 * Displays OptionsActivity.photoBitmap in two TouchImageViewState panes and mirrors the left one
 * by rotating the view 180 degrees about its vertical axis, so no flipped bitmap is created.
 * Zoom-sync listeners link the panes in both directions, each calling setZoom on the other pane
 * with its own pane as the argument.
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
public class MirrorCollage2Fragment extends Fragment implements BitmapReceiver{

	TouchImageViewState leftImage;
	TouchImageViewState rightImage;
	
	public MirrorCollage2Fragment () { }
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.mirror_collage2, container, false);
		
		leftImage = (TouchImageViewState) v.findViewById(R.id.leftImage);
		rightImage = (TouchImageViewState) v.findViewById(R.id.rightImage);
		
		// If the layout sets no rotation, getRotationY reads 0 and the toggle below sets -180; a
		// view already at -180 would be reset to 0.
		leftImage.setImageBitmap(OptionsActivity.photoBitmap);
		rightImage.setImageBitmap(OptionsActivity.photoBitmap);
		
		//Flip the leftImage about vertical axis
		leftImage.setRotationY(leftImage.getRotationY() == -180 ? 0 : -180);

		leftImage.setOnTouchImageViewListener(new LeftImageListener());
		rightImage.setOnTouchImageViewListener(new RightImageListener());
		return v;
	}
	
	class LeftImageListener implements TouchImageViewState.OnZoomSyncListener {

		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			rightImage.setZoom(leftImage);
		}

	}
	
	class RightImageListener implements TouchImageViewState.OnZoomSyncListener {

		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			leftImage.setZoom(rightImage);
		}
	}
	
	@Override
	public void setBitmap(Bitmap bitmap) {
		// Replaces only the pictures, so the left pane keeps its rotation. onCreateView must have
		// run first.
		leftImage.setImageBitmap(bitmap);
		rightImage.setImageBitmap(bitmap);
	}
}
