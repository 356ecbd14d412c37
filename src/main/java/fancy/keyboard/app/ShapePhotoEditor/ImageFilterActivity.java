/*
 * Lets the user adjust a bitmap taken from a static field of ShapeActivity or ScrapbookActivity,
 * chosen by the "img" extra, and hands the edited bitmap back. Three static bitmaps carry the
 * state: originalBitmap is the image as received, currentBitmap holds committed edits, and
 * filteredBitmap is the preview. Opening a panel through showOption copies currentBitmap into
 * filteredBitmap. Previews then arrive through setBitmap, a released seek bar, or a finished
 * ApplyBlurTask. Okay buttons commit the preview into currentBitmap, cancel buttons redisplay
 * currentBitmap, and the final button returns currentBitmap to the calling screen.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import fancy.keyboard.app.R;

import unnamed.BitmapReceiver;
import unnamed.EffectAdapter;
import unnamed.FilterAdjusters;
import unnamed.TintFilter;
import unnamed.WarmthFilter;
import unnamed.BlurFilter;
import unnamed.BrightnessFilter;
import unnamed.ContrastFilter;
import unnamed.FilterPipeline;
import unnamed.ImageBlurUtil;
import unnamed.ImageUpdateListener;
import unnamed.LutAdapter;
import unnamed.MirrorAdapterB;
import unnamed.OverlayAdapter;
import unnamed.SaturationFilter;

@SuppressLint("NewApi") public class ImageFilterActivity extends Activity  implements View.OnClickListener,SeekBar.OnSeekBarChangeListener  , BitmapReceiver, ImageUpdateListener {

	/**
	 * Only set and used when the source is not "shap"; it receives the final bitmap.
	 */
	BitmapReceiver listener;
	private RecyclerView editRecycler, effectRecycler;
	LinearLayout effectsPanel, seekPanel;
	private SeekBar saturationSeek, brightnessSeek, warmthSeek, contrastSeek, blurSeek, tintSeek;
	ImageView imageView;
	/**
	 * Static, so the values outlive this activity and are read by ApplyBlurTask on its worker
	 * thread.
	 */
	public static Bitmap originalBitmap, filteredBitmap, currentBitmap;
	/** The blur started last; only its result is shown, whichever task finishes last. */
	ApplyBlurTask latestBlur;
	MirrorAdapterB effectAdapter;
	OverlayAdapter filterAdapter;
	LutAdapter lutAdapter;
	public static ProgressBar progressBar;
	/**
	 * The same six views as the seek bar fields; showSeekPanel matches them by id.
	 */
	private View[] seekViews = new View[6];
	/**
	 * One value shared by all six bars, so it holds whatever the last moved bar reported;
	 * onStopTrackingTouch reads it.
	 */
	int progress = 0;
	String source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_filter);

		imageView = (ImageView) findViewById(R.id.image_filter);

		Bundle bundle = getIntent().getExtras();
		// Without extras, source stays null and the static bitmaps keep their earlier values.
		if(bundle != null) {
			source = bundle.getString("img");

			if(source.equals("shap")) {
				currentBitmap = ShapeActivity.currentBitmap;
			}else{
				currentBitmap = ScrapbookActivity.scrapBitmap;
				listener = new ScrapbookActivity();
			}

			// Both fields point to the same object, so btn_delete can later show the image as it
			// arrived.
			originalBitmap = currentBitmap;
		}

		imageView.setImageBitmap(currentBitmap);
		// Gets the bitmap reference as it is now; later reassignments of currentBitmap don't reach
		// this adapter.
		effectAdapter = new MirrorAdapterB(this, currentBitmap);

		seekPanel = (LinearLayout) findViewById(R.id.up_bightness);
		effectsPanel = (LinearLayout) findViewById(R.id.res_vault);

		effectRecycler = (RecyclerView) findViewById(R.id.res_recyclerview_Light);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

		brightnessSeek = (SeekBar) findViewById(R.id.seek_Brightness);
		warmthSeek = (SeekBar) findViewById(R.id.seek_Warmth);
		contrastSeek = (SeekBar) findViewById(R.id.seek_Contract);
		saturationSeek = (SeekBar) findViewById(R.id.seek_Saturation);
		tintSeek = (SeekBar) findViewById(R.id.seek_tinit);
		blurSeek = (SeekBar) findViewById(R.id.seek_Bulr);


		brightnessSeek.setOnSeekBarChangeListener(this);
		warmthSeek.setOnSeekBarChangeListener(this);
		contrastSeek.setOnSeekBarChangeListener(this);
		saturationSeek.setOnSeekBarChangeListener(this);
		tintSeek.setOnSeekBarChangeListener(this);
		blurSeek.setOnSeekBarChangeListener(this);

		editRecycler = (RecyclerView) findViewById(R.id.res_recyclerview_Edit);
        editRecycler.setAdapter(new EffectAdapter(this, 2));
        editRecycler.setHasFixedSize(true);
        editRecycler.setLayoutManager(new LinearLayoutManager(this));

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ImageFilterActivity.this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Replaces the vertical layout manager set just above with a horizontal one.
        editRecycler.setLayoutManager(horizontalLayoutManager);


		seekViews[0] = findViewById(R.id.seek_Brightness);
		seekViews[1] = findViewById(R.id.seek_Warmth);
		seekViews[2] = findViewById(R.id.seek_Contract);
		seekViews[3] = findViewById(R.id.seek_Saturation);
		seekViews[4] = findViewById(R.id.seek_tinit);
		seekViews[5] = findViewById(R.id.seek_Bulr);

		filterAdapter = new OverlayAdapter(this, "F");
		lutAdapter = new LutAdapter(this, "F");
	}

	


	@Override
	public void onClick(View view) {

		switch(view.getId()) {
            case R.id.btn_delete:
                // Only the display changes; currentBitmap keeps its edits, so a later okay or
                // final still uses them.
                imageView.setImageBitmap(originalBitmap);
                break;
			case R.id.btn_final_:
				// For "shap" the result is written straight into ShapeActivity's static view and
				// field; otherwise it goes through listener.
				if(source.equals("shap")) {
					ShapeActivity.topImage.setImageBitmap(currentBitmap);
					ShapeActivity.currentBitmap = currentBitmap;
				}
				else {
					listener.setBitmap(currentBitmap);
				}
                onBackPressed();
				break;
            case R.id.img_cancelEffect:
                // The preview is discarded by showing currentBitmap again; filteredBitmap is reset
                // the next time a panel opens.
                effectsPanel.setVisibility(View.GONE);
                imageView.setImageBitmap(currentBitmap);
                break;

            case R.id.img_okayEffect:
                effectsPanel.setVisibility(View.GONE);
                // Opening a panel resets filteredBitmap, so okay without a preview keeps the image.
                currentBitmap = filteredBitmap;
                imageView.setImageBitmap(currentBitmap);
                break;

			case R.id.img_cancelSeek:
				seekPanel.setVisibility(View.GONE);
                imageView.setImageBitmap(currentBitmap);
				break;

			case R.id.img_okaySeek:
				// Commits whatever preview was last produced for the open panel.
				currentBitmap = filteredBitmap;
				seekPanel.setVisibility(View.GONE);
                imageView.setImageBitmap(currentBitmap);
				break;
		}
	}

	// Tools 0-2 open an effect list, tools 3-8 open the matching seek bar
	@Override
	public void showOption(int toolType) {

		// Values outside 0 to 8 match no branch and do nothing.
		if(toolType == 0){
		showEffectPanel(1);
	  }else if(toolType == 1){
		showEffectPanel(2);
	  }else if(toolType == 2){
		showEffectPanel(3);
	  }else if(toolType == 3) {
		  showSeekPanel(R.id.seek_Brightness);
	  }else if(toolType == 4) {
		  showSeekPanel(R.id.seek_Warmth);
	  }else if(toolType == 5) {
		  showSeekPanel(R.id.seek_Contract);
	  }else if(toolType == 6) {
		  showSeekPanel(R.id.seek_Saturation);
	  }else if(toolType == 7) {
		  showSeekPanel(R.id.seek_tinit);
	  }else if(toolType == 8) {
		  showSeekPanel(R.id.seek_Bulr);
	  }
	}

	private void showEffectPanel(int type) {
		effectsPanel.setVisibility(View.VISIBLE);
		filteredBitmap = currentBitmap;
		// Type 1 picks effectAdapter, 2 picks filterAdapter and 3 picks lutAdapter; any other type
		// keeps the adapter already set.
		if(type == 1)
			effectRecycler.setAdapter(effectAdapter);
        if(type == 2)
			effectRecycler.setAdapter(filterAdapter);
        else if(type == 3)
            effectRecycler.setAdapter(lutAdapter);
		effectRecycler.setHasFixedSize(true);
		effectRecycler.setLayoutManager(new LinearLayoutManager(ImageFilterActivity.this));

		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ImageFilterActivity.this);
		horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		effectRecycler.setLayoutManager(horizontalLayoutManager);
	}

	public void showSeekPanel(int id) {

		seekPanel.setVisibility(View.VISIBLE);
		// Starting the preview from currentBitmap makes okay without a change keep the image as it
		// is.
		filteredBitmap = currentBitmap;

		for (int i = 0; i < seekViews.length; i++) {

			// An id not found among seekViews hides all six bars.
			if (seekViews[i].getId() == id) {
				seekViews[i].setVisibility(View.VISIBLE);
			} else {
				seekViews[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setBitmap(Bitmap newBitmap) {
		// Only a preview; it becomes currentBitmap when the user presses an okay button.
		filteredBitmap = newBitmap;
		imageView.setImageBitmap(filteredBitmap);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progressChange, boolean fromUser) {
		// Every change is recorded, but filtering waits for the finger to lift in
		// onStopTrackingTouch.
		progress = progressChange;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Each release builds a fresh pipeline over currentBitmap, so releases don't stack. For
		// example, brightness released at 30 and then at 50 gives currentBitmap at 50, not at 30
		// and then 50.
		FilterPipeline pipe = new FilterPipeline(this);

		switch(seekBar.getId()) {
			case R.id.seek_Brightness:
				BrightnessFilter bright = new BrightnessFilter();
				pipe.setFilter(bright);
				// Every case follows the same order: set the filter, set its strength from
				// progress, refresh, then render currentBitmap.
				new FilterAdjusters.IntensityAdjuster(bright).adjust(progress);
				pipe.refresh();
				filteredBitmap = pipe.getFilteredBitmap(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;

			case R.id.seek_Warmth:
				WarmthFilter warmth = new WarmthFilter();
				pipe.setFilter(warmth);
				new FilterAdjusters.IntensityAdjuster(warmth).adjust(progress);
				pipe.refresh();
				filteredBitmap = pipe.getFilteredBitmap(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;

			case R.id.seek_Contract:
				ContrastFilter con = new ContrastFilter();
				pipe.setFilter(con);
				new FilterAdjusters.IntensityAdjuster(con).adjust(progress);
				pipe.refresh();
				filteredBitmap = pipe.getFilteredBitmap(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;

			case R.id.seek_Saturation:
				SaturationFilter sat = new SaturationFilter();
				pipe.setFilter(sat);
				new FilterAdjusters.IntensityAdjuster(sat).adjust(progress);
				pipe.refresh();
				filteredBitmap = pipe.getFilteredBitmap(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;

			case R.id.seek_tinit:
				TintFilter filter = new TintFilter();
				pipe.setFilter(filter);
				new FilterAdjusters.IntensityAdjuster(filter).adjust(progress);
				pipe.refresh();
				filteredBitmap = pipe.getFilteredBitmap(currentBitmap);
				imageView.setImageBitmap(filteredBitmap);
				break;

			case R.id.seek_Bulr:
				// The blur radius is the raw seek value.
				int radius = progress;
				// Blur runs in the background; use the thread pool when the flag allows it
				if (ImageBlurUtil.isEnabled)
					new ApplyBlurTask(radius).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					new ApplyBlurTask(radius).execute();
				break;
		}
	}

	/**
	 * The constructor runs on the UI thread, sets up the pipeline and claims latestBlur.
	 * doInBackground renders the blur, and onPostExecute shows it only if no newer task was built
	 * meanwhile.
	 */
	class ApplyBlurTask extends AsyncTask<Void, Void, Void> {
		int radius;
		FilterPipeline pipeline;
		// Each task shows and dismisses its own dialog.
		ProgressDialog progressDialog;
		Bitmap blurred;

		public ApplyBlurTask(int radius) {
			super();
			this.radius = radius;
			pipeline = new FilterPipeline(ImageFilterActivity.this);

			BlurFilter blurFilter = new BlurFilter();
			pipeline.setFilter(blurFilter);
			new FilterAdjusters.IntensityAdjuster(blurFilter).adjust(radius);
			pipeline.refresh();
			// Registering at construction means a later release always wins. For example, releases
			// at 10 and then 20 create tasks A and B; if A finishes after B, A's bitmap is
			// dropped.
			latestBlur = this;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ImageFilterActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setMessage("Please wait...");
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Kept in the task; onPostExecute hands it on, on the UI thread.
			blurred = pipeline.getFilteredBitmap(currentBitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showResult(result);
		}

		/**
		 * Called from onPostExecute on the UI thread.
		 */
		protected void showResult(Void result) {
			super.onPostExecute(result);
			if (latestBlur == this) {
				filteredBitmap = blurred;
				imageView.setImageBitmap(filteredBitmap);
			}
			// Dismissed even when the result is dropped, so every task's dialog closes.
			progressDialog.dismiss();
		}
	}
	
	
	@Override
	public void onBackPressed()
	{
		// Only delegates to the default behaviour, which finishes the activity.
		super.onBackPressed();
	}
}
