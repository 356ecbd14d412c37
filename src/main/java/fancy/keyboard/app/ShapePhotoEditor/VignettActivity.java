/*
 * Shows ImageBlurUtil.bitmap in an ImageViewVignette whose strength tracks the seek bar. Save
 * captures that view through CollageUtils, writes it, and on success passes the saved path to
 * ShareImageActivity; on failure it shows a toast and stays. Back leaves without saving.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import fancy.keyboard.app.ShapePhotoEditor.maskableframelayout.ImageViewVignette;

import unnamed.CollageUtils;
import unnamed.ImageBlurUtil;

/**
 * Last editing step: adds a vignette of adjustable strength to ImageBlurUtil.bitmap, saves the
 * result and opens ShareImageActivity with the saved file.
 */
public class VignettActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    ImageViewVignette vignetteView;
    SeekBar vignetteSeek;
    ImageButton backButton, saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vignett);

        vignetteView = (ImageViewVignette) findViewById(R.id.img_vignette);
        vignetteSeek = (SeekBar) findViewById(R.id.seek_vignette);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        saveButton = (ImageButton) findViewById(R.id.btnSave);

        vignetteView.setImageBitmap(ImageBlurUtil.bitmap);
        // onProgressChanged fires only on a change, so the starting progress is applied by hand to
        // make the first draw match the bar.
        vignetteView.setStrength(vignetteSeek.getProgress());

        vignetteSeek.setOnSeekBarChangeListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSave:
                // The capture comes from the view, not the bitmap, because the vignette exists
                // only in the view's drawing.
                Bitmap result = CollageUtils.captureVignette(vignetteView);
                String path = CollageUtils.saveBitmap(this, result);
                // A null path means the write failed; breaking here keeps the user on this screen
                // to try again.
                if (path == null) {
                    Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                // This activity is not finished, so back from the share screen returns here.
                startActivity(new Intent(VignettActivity.this, ShareImageActivity.class)
                        .putExtra("uri", path));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress goes straight to the view, which expects 0 to 100 and redraws on each set.
        vignetteView.setStrength(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
