/*
 * Shows the shared OptionsActivity photo in a top and a bottom TouchImageViewStateHoriz pane and
 * keeps their zoom in step. Neither onCreateView nor setBitmap transforms the bitmap, and both
 * panes receive the very same instance. OptionsActivity.photoBitmap must be set before the view is
 * created, and setBitmap needs the panes found in onCreateView.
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
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewStateHoriz;

@SuppressLint ( "NewApi" )
public class MirrorCollageTenFragment extends Fragment implements BitmapReceiver {

    TouchImageViewStateHoriz topView;
    TouchImageViewStateHoriz bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage10, container, false);
        topView = (TouchImageViewStateHoriz) view.findViewById(R.id.topImage);
        bottomView = (TouchImageViewStateHoriz) view.findViewById(R.id.bottomImage);
        topView.setImageBitmap(OptionsActivity.photoBitmap);
        bottomView.setImageBitmap(OptionsActivity.photoBitmap);
        topView.setOnTouchImageViewListener(new TopTouchListener());
        bottomView.setOnTouchImageViewListener(new BottomTouchListener());

        return view;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        topView.setImageBitmap(bitmap);
        bottomView.setImageBitmap(bitmap);
    }

    // When the top pane reports a zoom change, the bottom pane takes the top pane's zoom.
    // BottomTouchListener does the same in the other direction, so either pane can lead.
    class TopTouchListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            bottomView.setZoom(topView);
        }
    }

    class BottomTouchListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            topView.setZoom(bottomView);
        }
    }

}
