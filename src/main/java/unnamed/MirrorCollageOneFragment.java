/*
 * Shows the shared OptionsActivity photo twice side by side, with the right copy mirrored, and
 * keeps the two panes' zoom matched. The mirroring is a view property rather than a new bitmap, so
 * setBitmap just puts one bitmap in both panes and the right pane stays mirrored. Each pane's
 * listener copies its zoom onto the other pane.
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

@SuppressLint ( "NewApi" )
public class MirrorCollageOneFragment extends Fragment implements BitmapReceiver {
    TouchImageViewState leftView;
    TouchImageViewState rightView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage1, container, false);
        leftView = (TouchImageViewState) view.findViewById(R.id.leftImage);
        rightView = (TouchImageViewState) view.findViewById(R.id.rightImage);
        leftView.setImageBitmap(OptionsActivity.photoBitmap);
        rightView.setImageBitmap(OptionsActivity.photoBitmap);
        // Toggles the Y-axis rotation. A new view starts at 0, so it becomes -180, which draws the
        // image flipped left to right; a view already at -180 would go back to 0.
        rightView.setRotationY(rightView.getRotationY() == -180 ? 0 : -180);
        leftView.setOnTouchImageViewListener(new LeftTouchListener());
        rightView.setOnTouchImageViewListener(new RightTouchListener());

        return view;
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        leftView.setImageBitmap(bitmap);
        rightView.setImageBitmap(bitmap);
    }
    // When the left pane reports a zoom change, the right pane copies it; RightTouchListener
    // handles the other direction.
    class LeftTouchListener implements TouchImageViewState.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            rightView.setZoom(leftView);
        }
    }

    class RightTouchListener implements TouchImageViewState.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            leftView.setZoom(rightView);
        }
    }

}
