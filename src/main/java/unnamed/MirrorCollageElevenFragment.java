/*
 * Builds a two-pane collage from the shared OptionsActivity photo, with the top pane showing it
 * unchanged, and keeps the two panes' zoom in step. Each pane's zoom listener copies that pane's
 * zoom onto the other pane, and setBitmap replaces both images when a new bitmap arrives.
 * OptionsActivity.photoBitmap must be set before onCreateView runs. setBitmap works only after
 * onCreateView, since it uses the views found there.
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
public class MirrorCollageElevenFragment extends Fragment implements BitmapReceiver {

    // Assigned in onCreateView; null until then.
    TouchImageViewState topView;
    TouchImageViewState bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage11, container, false);
        topView = (TouchImageViewState) view.findViewById(R.id.topImage);
        bottomView = (TouchImageViewState) view.findViewById(R.id.bottomImage);
        topView.setImageBitmap(OptionsActivity.photoBitmap);
        // The bottom pane shows the photo turned by 180 degrees; setBitmap does the same.
        Bitmap bitmap = CollageUtils.rotateBitmap(OptionsActivity.photoBitmap, 180f);
        bottomView.setImageBitmap(bitmap);
        topView.setOnTouchImageViewListener(new TopTouchListener());
        bottomView.setOnTouchImageViewListener(new BottomTouchListener());

        return view;
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        // The bottom pane gets a 180-degree copy, as on creation, so the collage stays mirrored.
        topView.setImageBitmap(bitmap);
        bottomView.setImageBitmap(CollageUtils.rotateBitmap(bitmap, 180f));
    }

    // When the top pane reports a zoom change, the bottom pane takes the top pane's zoom, and
    // BottomTouchListener does the reverse, so either pane can lead.
    class TopTouchListener implements TouchImageViewState.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            bottomView.setZoom(topView);
        }
    }

    class BottomTouchListener implements TouchImageViewState.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            topView.setZoom(bottomView);
        }
    }

}
