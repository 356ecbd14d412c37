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

    TouchImageViewState topView;
    TouchImageViewState bottomView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage11, container, false);
        topView = (TouchImageViewState) view.findViewById(R.id.topImage);
        bottomView = (TouchImageViewState) view.findViewById(R.id.bottomImage);
        topView.setImageBitmap(OptionsActivity.photoBitmap);
        // The rotation is applied only here, when the view is first created.
        Bitmap bitmap = CollageUtils.rotateBitmap(OptionsActivity.photoBitmap, 180f);
        bottomView.setImageBitmap(bitmap);
        topView.setOnTouchImageViewListener(new TopTouchListener());
        bottomView.setOnTouchImageViewListener(new BottomTouchListener());

        return view;
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        // Both panes are given the bitmap as is, so a new bitmap replaces the 180-degree copy in
        // the bottom pane.
        topView.setImageBitmap(bitmap);
        bottomView.setImageBitmap(bitmap);
    }

    class TopTouchListener implements TouchImageViewState.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            // Keeps the bottom pane's zoom in step with the top pane.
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
