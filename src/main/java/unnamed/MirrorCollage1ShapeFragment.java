/*
 * Shows OptionsActivity.photoBitmap in two TouchImageViewState panes and mirrors the right pane by
 * rotating the view itself rather than copying pixels. It also overlays a shape drawable chosen
 * from FragmentProviderB.selectedShape. Each pane's zoom-sync listener calls setZoom on the
 * opposite pane with its own pane as the argument, which ties the two together. The shared photo
 * and the shape key are static values read in onCreateView, and setBitmap later replaces only the
 * photo, relying on the fields that onCreateView assigns.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fancy.keyboard.app.ShapePhotoEditor.OptionsActivity;
import fancy.keyboard.app.ShapePhotoEditor.R;
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewState;

/**
 * Suppresses lint's NewApi check for the whole class, which covers the View rotation call in
 * onCreateView.
 */
@SuppressLint("NewApi")
public class MirrorCollage1ShapeFragment extends Fragment implements
		BitmapReceiver {

	ImageView shapeImage;
	TouchImageViewState leftImage;
	TouchImageViewState rightImage;

	/**
	 * Kept public and empty because Android re-creates fragments through a no-argument
	 * constructor.
	 */
	public MirrorCollage1ShapeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.mirror_collage1_shape, container,
				false);

		leftImage = (TouchImageViewState) v.findViewById(R.id.leftImage);
		rightImage = (TouchImageViewState) v.findViewById(R.id.rightImage);
		shapeImage = (ImageView) v.findViewById(R.id.img_shape);

		// Both panes start with the same bitmap object, and the mirror effect comes only from the
		// rotation. If the layout sets no rotation, getRotationY reads 0 and the toggle sets -180;
		// a view already at -180 would be reset to 0.
		leftImage.setImageBitmap(OptionsActivity.photoBitmap);
		rightImage.setImageBitmap(OptionsActivity.photoBitmap);

		// Flip the rightImage about vertical axis
		rightImage
				.setRotationY(rightImage.getRotationY() == -180 ? 0 : -180);

		// Each listener belongs to one pane and drives the other, so the sync runs in both
		// directions.
		leftImage.setOnTouchImageViewListener(new LeftImageListener());
		rightImage.setOnTouchImageViewListener(new RightImageListener());

		// Only the odd strings "1" to "55" are matched, and they map in order to shapes 1 to 28.
		// For example, "3" gives shape 2 and "55" gives shape 28. Any other value, including an
		// even one, leaves the shape image as the layout set it. A null selectedShape throws here.
		if (FragmentProviderB.selectedShape.equals("1")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_1);
		} else if (FragmentProviderB.selectedShape.equals("3")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_2);
		} else if (FragmentProviderB.selectedShape.equals("5")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_3);
		} else if (FragmentProviderB.selectedShape.equals("7")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_4);
		} else if (FragmentProviderB.selectedShape.equals("9")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_5);
		} else if (FragmentProviderB.selectedShape.equals("11")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_6);
		} else if (FragmentProviderB.selectedShape.equals("13")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_7);
		} else if (FragmentProviderB.selectedShape.equals("15")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_8);
		} else if (FragmentProviderB.selectedShape.equals("17")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_9);
		} else if (FragmentProviderB.selectedShape.equals("19")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_10);
		} else if (FragmentProviderB.selectedShape.equals("21")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_11);
		} else if (FragmentProviderB.selectedShape.equals("23")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_12);
		} else if (FragmentProviderB.selectedShape.equals("25")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_13);
		} else if (FragmentProviderB.selectedShape.equals("27")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_14);
		} else if (FragmentProviderB.selectedShape.equals("29")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_15);
		} else if (FragmentProviderB.selectedShape.equals("31")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_16);
		} else if (FragmentProviderB.selectedShape.equals("33")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_17);
		} else if (FragmentProviderB.selectedShape.equals("35")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_18);
		} else if (FragmentProviderB.selectedShape.equals("37")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_19);
		} else if (FragmentProviderB.selectedShape.equals("39")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_20);
		} else if (FragmentProviderB.selectedShape.equals("41")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_21);
		} else if (FragmentProviderB.selectedShape.equals("43")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_22);
		} else if (FragmentProviderB.selectedShape.equals("45")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_23);
		} else if (FragmentProviderB.selectedShape.equals("47")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_24);
		} else if (FragmentProviderB.selectedShape.equals("49")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_25);
		} else if (FragmentProviderB.selectedShape.equals("51")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_26);
		} else if (FragmentProviderB.selectedShape.equals("53")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_27);
		} else if (FragmentProviderB.selectedShape.equals("55")) {
			shapeImage.setImageResource(R.drawable.mirror_3d_28);
		}

		return v;
	}

	/**
	 * Listener on the left pane. It updates the right pane and passes the left pane as the source
	 * for setZoom.
	 */
	class LeftImageListener implements TouchImageViewState.OnZoomSyncListener {

		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			rightImage.setZoom(leftImage);
		}

	}

	/**
	 * Works the opposite way to LeftImageListener: the left pane is updated from the right one.
	 */
	class RightImageListener implements TouchImageViewState.OnZoomSyncListener {

		@Override
		public void onZoomSync() {
			CollageUtils.countChildren();
			leftImage.setZoom(rightImage);
		}
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		leftImage.setImageBitmap(bitmap);
		rightImage.setImageBitmap(bitmap);
	}
}
