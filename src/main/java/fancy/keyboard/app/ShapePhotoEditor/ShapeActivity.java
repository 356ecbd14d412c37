package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.BorderAdapter;
import unnamed.CollageUtils;
import unnamed.ImageBlurUtil;
import unnamed.LayoutPickerAdapter;
import unnamed.LayoutSelectionListener;

/**
 * Shape editor: the chosen photo with a shape drawn over it and a frame on top. Effects are made
 * in ImageFilterActivity, which writes its result back into topImage and currentBitmap.
 */
public class ShapeActivity extends Activity implements View.OnClickListener, LayoutSelectionListener {

	/**
	 * Static so BorderAdapter and ImageFilterActivity can reach them; rebound on each onCreate.
	 */
	public static ImageView topImage, frameImage;
	/**
	 * Static, so it keeps the previous run's bitmap (null on the first) if loading below fails.
	 */
	public static Bitmap currentBitmap;
	ImageView shapeImage;
	FrameLayout mainFrame;
	RecyclerView shapeList, frameList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_shape);

		mainFrame = (FrameLayout) findViewById(R.id.frame_shape);
		topImage = (ImageView) findViewById(R.id.img_top);
		shapeImage = (ImageView) findViewById(R.id.img_layout);
		frameImage = (ImageView) findViewById(R.id.img_frame);

		// The camera and gallery paths set photoUri; the mirror's gallery path only leaves
		// photoBitmap, which StickerActivity's back then brings here.
		if (OptionsActivity.photoUri != null) {
			try {
				// On IOException currentBitmap is not replaced, and topImage shows whatever it
				// already held.
				currentBitmap = BitmapUtils.loadBitmap(OptionsActivity.photoUri, this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			currentBitmap = OptionsActivity.photoBitmap;
		}
		topImage.setImageBitmap(currentBitmap);

		shapeList = (RecyclerView) findViewById(R.id.res_recyclerview_Shape);
		shapeList.setAdapter(new LayoutPickerAdapter(this, "shape"));
		shapeList.setHasFixedSize(true);
		LinearLayoutManager shapeManager = new LinearLayoutManager(this);
		shapeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		shapeList.setLayoutManager(shapeManager);

		frameList = (RecyclerView) findViewById(R.id.res_recyclerview_Frame);
		frameList.setAdapter(new BorderAdapter(this, "2"));
		frameList.setHasFixedSize(true);
		LinearLayoutManager frameManager = new LinearLayoutManager(this);
		frameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		frameList.setLayoutManager(frameManager);

		findViewById(R.id.btn_shape).setOnClickListener(this);
		findViewById(R.id.btn_frame).setOnClickListener(this);
		findViewById(R.id.btn_effect).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The shape and frame lists share one place: showing one always hides the other.
		switch (view.getId()) {
			case R.id.btn_shape:
				shapeList.setVisibility(View.VISIBLE);
				frameList.setVisibility(View.GONE);
				break;
			case R.id.btn_frame:
				frameList.setVisibility(View.VISIBLE);
				shapeList.setVisibility(View.GONE);
				break;
			case R.id.btn_effect:
				Intent filterIntent = new Intent(this, ImageFilterActivity.class);
				filterIntent.putExtra("img", "shap");
				// This screen stays open under the filter screen, which writes into the static
				// topImage and currentBitmap.
				startActivity(filterIntent);
				break;
			case R.id.btn_save:
				// Set before StickerActivity starts, since that screen reads its picture from
				// ImageBlurUtil.bitmap.
				ImageBlurUtil.bitmap = CollageUtils.captureLayout(mainFrame);
				startActivity(new Intent(this, StickerActivity.class));
				// StickerActivity picks the image up from ImageBlurUtil.bitmap; its back opens
				// a new ShapeActivity.
				finish();
				break;
		}
	}

	/**
	 * Shows the drawable of that name over the photo; "transparent" clears the shape.
	 */
	@Override
	public void onLayoutSelected(String layout) {
		// getIdentifier returns 0 for an unknown name, and setImageResource(0) leaves the shape
		// view empty.
		int resId = getResources().getIdentifier(layout, "drawable", getPackageName());
		shapeImage.setImageResource(resId);
	}
}
