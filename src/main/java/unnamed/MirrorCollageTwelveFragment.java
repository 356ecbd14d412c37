/*
 * Shows the shared OptionsActivity photo in a top and a bottom TouchImageViewStateNine pane, with
 * the bottom one flipped left to right by a view rotation, and keeps their zoom in step. Because
 * the flip lives on the view, setBitmap only hands one bitmap to both panes.
 * OptionsActivity.photoBitmap must be set before onCreateView, and setBitmap needs the views found
 * there.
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
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewStateNine;

@SuppressLint ( "NewApi" )
public class MirrorCollageTwelveFragment extends Fragment implements BitmapReceiver {
    TouchImageViewStateNine topView;
    TouchImageViewStateNine bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage12, container, false);
        topView = (TouchImageViewStateNine) view.findViewById(R.id.topImage);
        bottomView = (TouchImageViewStateNine) view.findViewById(R.id.bottomImage);
        topView.setImageBitmap(OptionsActivity.photoBitmap);
        bottomView.setImageBitmap(OptionsActivity.photoBitmap);
        // A new view's default rotation of 0 becomes -180 about the Y axis, which draws the image
        // mirrored; a view already at -180 would flip back to 0.
        bottomView.setRotationY(bottomView.getRotationY() == -180 ? 0 : -180);
        topView.setOnTouchImageViewListener(new TopTouchListener());
        bottomView.setOnTouchImageViewListener(new BottomTouchListener());

        return view;
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        topView.setImageBitmap(bitmap);
        bottomView.setImageBitmap(bitmap);
    }

    // When the top pane's zoom changes, the bottom pane copies it; BottomTouchListener does the
    // reverse.
    class TopTouchListener implements TouchImageViewStateNine.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            bottomView.setZoom(topView);
        }
    }

    class BottomTouchListener implements TouchImageViewStateNine.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            topView.setZoom(bottomView);
        }
    }

}
