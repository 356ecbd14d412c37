/*
 * Builds one combined bitmap from the shared photo and its left-right mirror image, then shows it
 * in both a top and a bottom pane whose zoom is kept in step. mirrorBitmap does the flip with a
 * scaling Matrix, and CollageUtils.appendBitmap joins the original with the flipped copy.
 * setBitmap repeats those same steps for each new bitmap.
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
import fancy.keyboard.app.ShapePhotoEditor.TouchImageViewStateHoriz;

@SuppressLint ( "NewApi" )
public class MirrorCollageThirteenFragment extends Fragment implements BitmapReceiver {

    TouchImageViewStateHoriz topView;
    TouchImageViewStateHoriz bottomView;

    enum MirrorAxis {
        HORIZONTAL, VERTICAL
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mirror_collage13, container, false);
        topView = (TouchImageViewStateHoriz) view.findViewById(R.id.topImage);
        bottomView = (TouchImageViewStateHoriz) view.findViewById(R.id.bottomImage);

        Bitmap mirrored = CollageUtils.appendBitmap(OptionsActivity.photoBitmap, mirrorBitmap(OptionsActivity.photoBitmap, MirrorAxis.HORIZONTAL));
        topView.setImageBitmap(mirrored);
        bottomView.setImageBitmap(mirrored);
        // The listener names are crossed with the panes: the one on topView makes bottomView copy
        // topView's zoom, and the one on bottomView makes topView copy bottomView's.
        topView.setOnTouchImageViewListener(new BottomTouchListener());
        bottomView.setOnTouchImageViewListener(new TopTouchListener());


        return view;
    }

    // Returns a new bitmap the size of source. HORIZONTAL scales x by -1, so the leftmost column
    // ends up on the right; VERTICAL scales y by -1. A null axis leaves the matrix as identity.
    // The final true asks for filtering while transforming.
    public static Bitmap mirrorBitmap(Bitmap source, MirrorAxis axis) {
        Matrix matrix = new Matrix();
        if (axis == MirrorAxis.HORIZONTAL) {
            matrix.preScale(-1.0f, 1f);
        } else if (axis == MirrorAxis.VERTICAL) {
            matrix.preScale(1f, -1.0f);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        // The flipped copy is made from the incoming bitmap, not from the photo used at creation.
        Bitmap mirrored = CollageUtils.appendBitmap(bitmap, mirrorBitmap(bitmap, MirrorAxis.HORIZONTAL));
        topView.setImageBitmap(mirrored);
        bottomView.setImageBitmap(mirrored);
    }

    class TopTouchListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            topView.setZoom(bottomView);
        }
    }

    class BottomTouchListener implements TouchImageViewStateHoriz.OnZoomSyncListener {
        @Override
        public void onZoomSync() {
            CollageUtils.countChildren();
            bottomView.setZoom(topView);
        }
    }

}
