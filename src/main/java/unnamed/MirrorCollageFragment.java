/*
 * Shows the current photo twice side by side, with the left copy flipped about its Y axis to form
 * a mirror image. A third view gets an image chosen by FragmentProviderB.selectedShape. Each half
 * has a zoom-sync listener that copies its zoom onto the other, so zoom changes stay matched.
 * Through BitmapReceiver, setBitmap swaps the photo in both halves at once.
 * OptionsActivity.photoBitmap and FragmentProviderB.selectedShape must be set before the view is
 * created.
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

@SuppressLint("NewApi")
public class MirrorCollageFragment extends Fragment implements BitmapReceiver {

	/**
	 * Both halves show the same picture, and only the left one is rotated about its Y axis.
	 */
	TouchImageViewState leftImage;
	TouchImageViewState rightImage;
	ImageView shapeImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		View v = inflater.inflate(R.layout.mirror_collage2_shape, container, false);
		leftImage = (TouchImageViewState) v.findViewById(R.id.leftImage);

		rightImage = (TouchImageViewState) v.findViewById(R.id.rightImage);
		shapeImage = (ImageView)v.findViewById(R.id.img_shape);

		// The same source goes into both halves, and the Y rotation below is what turns the left
		// one into a mirror.
		leftImage.setImageBitmap(OptionsActivity.photoBitmap);
		rightImage.setImageBitmap(OptionsActivity.photoBitmap);

		// mirror the left half horizontally
		leftImage.setRotationY(leftImage.getRotationY() == -180 ? 0 : -180);
	
		// Each listener copies the zoom of the view it is attached to onto the opposite view.
		leftImage.setOnTouchImageViewListener(new LeftTouchListener());

		rightImage.setOnTouchImageViewListener(new RightTouchListener());

		// Only the even strings from "2" to "56" pick an image, each value n choosing mirror_3d_(n
		// / 2). So "2" gives mirror_3d_1, "14" gives mirror_3d_7 and "56" gives mirror_3d_28. Odd
		// or other values leave whatever the layout set. selectedShape must not be null, or equals
		// throws.
		if(FragmentProviderB.selectedShape.equals("2"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_1);
		}
		else if(FragmentProviderB.selectedShape.equals("4"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_2);
		}
		else if(FragmentProviderB.selectedShape.equals("6"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_3);
		}
		else if(FragmentProviderB.selectedShape.equals("8"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_4);
		}
		else if(FragmentProviderB.selectedShape.equals("10"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_5);
		}
		else if(FragmentProviderB.selectedShape.equals("12"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_6);
		}
		else if(FragmentProviderB.selectedShape.equals("14"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_7);
		}
		
	

		else if(FragmentProviderB.selectedShape.equals("16"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_8);
		}
		
	

		else if(FragmentProviderB.selectedShape.equals("18"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_9);
		}
		else if(FragmentProviderB.selectedShape.equals("20"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_10);
		}
		else if(FragmentProviderB.selectedShape.equals("22"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_11);
		}
		else if(FragmentProviderB.selectedShape.equals("24"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_12);
		}
		else if(FragmentProviderB.selectedShape.equals("26"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_13);
		}
		else if(FragmentProviderB.selectedShape.equals("28"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_14);
		}
		
		else if(FragmentProviderB.selectedShape.equals("30"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_15);
		}
		
		else if(FragmentProviderB.selectedShape.equals("32"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_16);
		}
		else if(FragmentProviderB.selectedShape.equals("34"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_17);
		}
		else if(FragmentProviderB.selectedShape.equals("36"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_18);
		}
		else if(FragmentProviderB.selectedShape.equals("38"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_19);
		}
		else if(FragmentProviderB.selectedShape.equals("40"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_20);
		}
		
		else if(FragmentProviderB.selectedShape.equals("42"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_21);
		}
		
		else if(FragmentProviderB.selectedShape.equals("44"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_22);
		}
		
		else if(FragmentProviderB.selectedShape.equals("46"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_23);
		}
		
		
		else if(FragmentProviderB.selectedShape.equals("48"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_24);
		}
		else if(FragmentProviderB.selectedShape.equals("50"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_25);
		}
		else if(FragmentProviderB.selectedShape.equals("52"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_26);
		}
		else if(FragmentProviderB.selectedShape.equals("54"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_27);
		}
		else if(FragmentProviderB.selectedShape.equals("56"))
		{
			shapeImage.setImageResource(R.drawable.mirror_3d_28);
		}
		return v;
	}

	class LeftTouchListener implements TouchImageViewState.OnZoomSyncListener {
		@Override
		public void onZoomSync() {
			// After this call, the right view takes its zoom from the left so both halves match.
			CollageUtils.countChildren();
			rightImage.setZoom(leftImage);
		}
	}

	class RightTouchListener implements TouchImageViewState.OnZoomSyncListener {

		@Override
		public void onZoomSync() {
			// Mirrors LeftTouchListener: here the left view copies the right view's zoom.
			CollageUtils.countChildren();
			leftImage.setZoom(rightImage);
		}
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		// Both halves are replaced together so the pair stays symmetric. The left view keeps its Y
		// rotation, so the new bitmap also appears flipped there.
		this.leftImage.setImageBitmap(bitmap);
		this.rightImage.setImageBitmap(bitmap);

	}

}
