/*
 * Runs a full-screen photo editing screen around a mirror canvas: a row of tabs picks which tool
 * panel shows, horizontal lists offer mirror, shape, ratio, effect, frame and edit choices, and
 * six seek bars each drive one filter. Every filter starts from OptionsActivity.photoBitmap; its
 * result goes into currentBitmap and is pushed to mirrorListener and, once onSourceReady has set
 * it, to sourceListener. Only an okay button copies currentBitmap back into photoBitmap, and the
 * cancel buttons push photoBitmap out again. Adapters report back through the implemented listener
 * methods. Saving renders mainLayout into ImageBlurUtil.bitmap and moves on to StickerActivity,
 * and onDestroy clears the static fields.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import unnamed.BitmapReceiver;
import unnamed.CollageUtils;
import unnamed.EffectAdapter;
import unnamed.FilterAdjusters;
import unnamed.FragmentProviderB;
import unnamed.BorderAdapter;
import unnamed.FilterPipeline;
import unnamed.BrightnessFilter;
import unnamed.ContrastFilter;
import unnamed.BlurFilter;
import unnamed.SaturationFilter;
import unnamed.WarmthFilter;
import unnamed.TintFilter;
import unnamed.ImageBlurUtil;
import unnamed.ImageUpdateListener;
import unnamed.LutAdapter;
import unnamed.MirrorAdapterA;
import unnamed.MirrorFragmentAdapter;
import unnamed.ModeListener;
import unnamed.OverlayAdapter;
import unnamed.RatioAdapter;
import unnamed.RatioSelectListener;

@SuppressLint("NewApi")
public class MirrorActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BitmapReceiver, RatioSelectListener, ImageUpdateListener, ModeListener {

    /**
     * Canvas container. initViews, the shape tab and onRatioSelected set its size, and
     * saveAndOpenSticker renders it into the saved bitmap.
     */
    public static RelativeLayout mainLayout;
    /**
     * Frame overlay above the canvas. The frame tab shows it and resets it to a transparent
     * drawable unless a frame was confirmed with frameState.
     */
    public static ImageView imageUpper;
    public static FrameLayout touchLayout;
    /**
     * All six bars share this activity as their listener, and onStopTrackingTouch tells them apart
     * by view id.
     */
    private SeekBar seekBrightness, seekWarmth, seekContrast, seekSaturation, seekTint, seekBlur;
    /**
     * upperViews and layoutViews are index-aligned: selectTab matches a tab id in layoutViews and
     * shows the panel at the same index. Indexes 1 and 2 both hold the shape views, and 5 and 6
     * both hold the frame tab, so choosing the frame tab shows up_frame and up_txt together.
     */
    private View[] upperViews = new View[8];
    private View[] layoutViews = new View[8];
    /**
     * Order matches showOption options 2 to 7: brightness, warmth, contrast, saturation, tint,
     * blur.
     */
    private View[] seekViews = new View[6];
    LinearLayout brightnessLayout, vaultLayout;
    /**
     * Stays 0 until a frame is confirmed with img_okayF, then stays 1 for the activity's life, so
     * reopening the frame tab keeps the chosen frame.
     */
    int frameState = 0;
    /**
     * Latest progress of whichever seek bar moved last. The filters read it when the finger lifts.
     */
    int progressValue = 0;
    /**
     * Turned off by the shape tab and back on by the mirror tab. While it is off, the ratio tab
     * only shows a toast.
     */
    private boolean ratioEnabled = true;
    private RecyclerView mirrorList, shapeList, ratioList, effectList, frameList, editList, lightList;
    /**
     * Latest filtered result. It starts as OptionsActivity.photoBitmap and only replaces it when an
     * okay button is pressed; the cancel buttons reset it to photoBitmap and push that back out.
     */
    public static Bitmap currentBitmap;
    /**
     * Both are pushed each new filter result. mirrorListener is set once in initViews.
     * sourceListener stays null until onSourceReady(1), which is why every push to it catches
     * NullPointerException.
     */
    public static BitmapReceiver sourceListener, mirrorListener;
    public static ProgressBar progressBar;
    /**
     * Created in BlurTask.onPreExecute and dismissed in its onPostExecute, so it holds whichever
     * dialog was created last.
     */
    ProgressDialog progressDialog;
    /**
     * Pixel size of the default display, read once in initViews. Every canvas size is derived from
     * these two values.
     */
    int screenWidth, screenHeight;
    private InterstitialAd interstitialAd;
    /**
     * Built once in initViews and swapped into lightList by setLightAdapter, so switching between
     * them keeps their state.
     */
    OverlayAdapter overlayAdapter;
    LutAdapter lutAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mirror);
        // Seeds the working bitmap so an okay pressed before any filter commits the photo
        // unchanged.
        currentBitmap = OptionsActivity.photoBitmap;
        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        // Loads the interstitial early so it may be ready when the last back press arrives.
        loadInterstitial();
        mAdView.loadAd(new AdRequest.Builder().build());

        mirrorList = (RecyclerView) findViewById(R.id.res_recyclerview_Mirror);
        MirrorFragmentAdapter mirrorAdapter = new MirrorFragmentAdapter(this);
        mirrorList.setAdapter(mirrorAdapter);
        mirrorList.setHasFixedSize(true);
        // The vertical manager set first is replaced two lines later, so only the horizontal one
        // takes effect. The same pattern repeats for every list below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mirrorList.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mirrorList.setLayoutManager(layoutManager);

        // Runs after the mirror adapter exists, because it takes mirrorListener from
        // MirrorFragmentAdapter.currentFragment as that field stands then. It also fills the
        // screen size and view arrays that the later lists and handlers use.
        initViews();

        shapeList = (RecyclerView) findViewById(R.id.res_recyclerview_Shape);
        FragmentProviderB shapeAdapter = new FragmentProviderB(this);
        shapeList.setAdapter(shapeAdapter);
        shapeList.setHasFixedSize(true);
        LinearLayoutManager shapeManager = new LinearLayoutManager(this);
        shapeList.setLayoutManager(shapeManager);
        shapeManager = new LinearLayoutManager(this);
        shapeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeList.setLayoutManager(shapeManager);

        ratioList = (RecyclerView) findViewById(R.id.res_recyclerview_Ratio);
        RatioAdapter ratioAdapter = new RatioAdapter(this);
        ratioList.setAdapter(ratioAdapter);
        ratioList.setHasFixedSize(true);
        LinearLayoutManager ratioManager = new LinearLayoutManager(this);
        ratioList.setLayoutManager(ratioManager);
        ratioManager = new LinearLayoutManager(this);
        ratioManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ratioList.setLayoutManager(ratioManager);

        effectList = (RecyclerView) findViewById(R.id.res_recyclerview_Effect);
        // Receives photoBitmap as it is when the screen opens, not later committed versions.
        MirrorAdapterA effectAdapter = new MirrorAdapterA(this, OptionsActivity.photoBitmap);
        effectList.setAdapter(effectAdapter);
        effectList.setHasFixedSize(true);
        LinearLayoutManager effectManager = new LinearLayoutManager(this);
        effectList.setLayoutManager(effectManager);
        effectManager = new LinearLayoutManager(this);
        effectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(effectManager);

        frameList = (RecyclerView) findViewById(R.id.res_recyclerview_Frame);
        BorderAdapter frameAdapter = new BorderAdapter(this, "1");
        frameList.setAdapter(frameAdapter);
        frameList.setHasFixedSize(true);
        LinearLayoutManager frameManager = new LinearLayoutManager(this);
        frameList.setLayoutManager(frameManager);
        frameManager = new LinearLayoutManager(this);
        frameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(frameManager);

        editList = (RecyclerView) findViewById(R.id.res_recyclerview_Edit);
        EffectAdapter editAdapter = new EffectAdapter(this, 1);
        editList.setAdapter(editAdapter);
        editList.setHasFixedSize(true);
        LinearLayoutManager editManager = new LinearLayoutManager(this);
        editList.setLayoutManager(editManager);
        editManager = new LinearLayoutManager(this);
        editManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editList.setLayoutManager(editManager);
    }

    /**
     * Each call makes a new InterstitialAd and starts its load. onAdClosed calls it again so a
     * later exit has a fresh ad.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the screen size, sizes the canvas, finds views, wires the seek bars and tabs, and
     * fills the index-aligned arrays. selectTab, showSeekBar and onBackPressed all index into
     * these arrays, so they must be filled first.
     */
    private void initViews() {

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        mainLayout = (RelativeLayout) findViewById(R.id.lay_main);
        TextView titleText = (TextView) findViewById(R.id.txt);
        titleText.setTypeface(CollageUtils.loadTypeface(this));
        // The canvas starts square at the screen width, which matches ratio 0 in onRatioSelected.
        mainLayout.getLayoutParams().height = screenWidth;
        mainLayout.getLayoutParams().width = screenWidth;

        imageUpper = (ImageView) findViewById(R.id.image_upper);
        touchLayout = (FrameLayout) findViewById(R.id.lay_touch);

        seekBrightness = (SeekBar) findViewById(R.id.seek_Brightness);
        seekWarmth = (SeekBar) findViewById(R.id.seek_Warmth);
        seekContrast = (SeekBar) findViewById(R.id.seek_Contract);
        seekSaturation = (SeekBar) findViewById(R.id.seek_Saturation);
        seekTint = (SeekBar) findViewById(R.id.seek_tinit);
        seekBlur = (SeekBar) findViewById(R.id.seek_Bulr);

        brightnessLayout = (LinearLayout) findViewById(R.id.up_bightness);
        lightList = (RecyclerView) findViewById(R.id.res_recyclerview_Light);
        vaultLayout = (LinearLayout) findViewById(R.id.res_vault);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        seekBrightness.setOnSeekBarChangeListener(this);
        seekWarmth.setOnSeekBarChangeListener(this);
        seekContrast.setOnSeekBarChangeListener(this);
        seekSaturation.setOnSeekBarChangeListener(this);
        seekTint.setOnSeekBarChangeListener(this);
        seekBlur.setOnSeekBarChangeListener(this);

        seekViews[0] = findViewById(R.id.seek_Brightness);
        seekViews[1] = findViewById(R.id.seek_Warmth);
        seekViews[2] = findViewById(R.id.seek_Contract);
        seekViews[3] = findViewById(R.id.seek_Saturation);
        seekViews[4] = findViewById(R.id.seek_tinit);
        seekViews[5] = findViewById(R.id.seek_Bulr);

        layoutViews[0] = findViewById(R.id.lay_mirror);
        layoutViews[1] = findViewById(R.id.lay_shape);
        layoutViews[2] = findViewById(R.id.lay_shape);
        layoutViews[3] = findViewById(R.id.lay_ratio);
        layoutViews[4] = findViewById(R.id.lay_effect);
        layoutViews[5] = findViewById(R.id.lay_frame);
        layoutViews[6] = findViewById(R.id.lay_frame);
        layoutViews[7] = findViewById(R.id.lay_edit);
        // The mirror tab starts selected, matching ratioEnabled starting true.
        layoutViews[0].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        upperViews[0] = findViewById(R.id.up_mirror);
        upperViews[1] = findViewById(R.id.up_shape);
        upperViews[2] = findViewById(R.id.up_shape);
        upperViews[3] = findViewById(R.id.up_ratio);
        upperViews[4] = findViewById(R.id.up_effect);
        upperViews[5] = findViewById(R.id.up_frame);
        upperViews[6] = findViewById(R.id.up_txt);
        upperViews[7] = findViewById(R.id.up_edit);
        upperViews[0].setVisibility(View.VISIBLE);

        findViewById(R.id.lay_mirror).setOnClickListener(this);
        findViewById(R.id.lay_shape).setOnClickListener(this);
        findViewById(R.id.lay_ratio).setOnClickListener(this);
        findViewById(R.id.lay_effect).setOnClickListener(this);
        findViewById(R.id.lay_frame).setOnClickListener(this);
        findViewById(R.id.lay_edit).setOnClickListener(this);

        // Captured once. If the mirror fragment changes later, filter results still go to this
        // reference.
        mirrorListener = (BitmapReceiver) MirrorFragmentAdapter.currentFragment;
        overlayAdapter = new OverlayAdapter(this, "2");
        lutAdapter = new LutAdapter(this, "2");
    }

    /**
     * Dispatches each click by view id. Tab ids switch panels through selectTab. Each okay/cancel
     * pair either commits currentBitmap into OptionsActivity.photoBitmap or discards it and pushes
     * photoBitmap back out.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancelSeek:
                brightnessLayout.setVisibility(View.GONE);
                // Cancel shows the untouched photoBitmap again in both views and drops the
                // discarded result, so a later okay keeps photoBitmap.
                currentBitmap = OptionsActivity.photoBitmap;
                mirrorListener.setBitmap(OptionsActivity.photoBitmap);
                // sourceListener is null until onSourceReady(1) runs, so the push is skipped
                // silently until then.
                try {
                    sourceListener.setBitmap(OptionsActivity.photoBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.img_okaySeek:
                // After the commit, the next filter starts from this result, so adjustments stack
                // only across okay presses.
                OptionsActivity.photoBitmap = currentBitmap;
                brightnessLayout.setVisibility(View.GONE);
                break;
            case R.id.img_delete:
                CollageUtils.countChildren();
                // Calls the framework back handling directly, which skips this class's panel
                // closing and interstitial.
                super.onBackPressed();
                break;
            case R.id.img_save:
                // Both panels are hidden, then the canvas is saved and this activity finishes.
                vaultLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                CollageUtils.countChildren();
                saveAndOpenSticker();
                break;
            case R.id.img_cancel:
                upperViews[4].setVisibility(View.GONE);
                currentBitmap = OptionsActivity.photoBitmap;
                mirrorListener.setBitmap(OptionsActivity.photoBitmap);
                try {
                    sourceListener.setBitmap(OptionsActivity.photoBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.img_okay:
                OptionsActivity.photoBitmap = currentBitmap;
                upperViews[4].setVisibility(View.GONE);
                break;
            case R.id.img_cancelF:
                // frameState is left as it is, so a frame confirmed earlier reappears the next
                // time the frame tab is opened.
                imageUpper.setVisibility(View.GONE);
                upperViews[5].setVisibility(View.GONE);
                break;
            case R.id.img_okayF:
                frameState = 1;
                imageUpper.setVisibility(View.VISIBLE);
                upperViews[5].setVisibility(View.GONE);
                break;
            case R.id.img_cancelEdit:
                vaultLayout.setVisibility(View.GONE);
                currentBitmap = OptionsActivity.photoBitmap;
                mirrorListener.setBitmap(OptionsActivity.photoBitmap);
                try {
                    sourceListener.setBitmap(OptionsActivity.photoBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.img_okayEdit:
                vaultLayout.setVisibility(View.GONE);
                OptionsActivity.photoBitmap = currentBitmap;
                break;
            case R.id.lay_mirror:
                ratioEnabled = true;
                vaultLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                selectTab(R.id.lay_mirror);
                break;
            case R.id.lay_shape:
                ratioEnabled = false;
                brightnessLayout.setVisibility(View.GONE);
                vaultLayout.setVisibility(View.GONE);
                // The shape tab forces a square canvas and turns ratios off, undoing any earlier
                // onRatioSelected.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.height = screenWidth;
                params.width = screenWidth;
                mainLayout.setLayoutParams(params);
                selectTab(R.id.lay_shape);
                break;
            case R.id.lay_effect:
                vaultLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                selectTab(R.id.lay_effect);
                break;
            case R.id.lay_frame:
                // Clears the overlay only while no frame has been confirmed.
                if (frameState != 1)
                    imageUpper.setImageResource(R.drawable.transparent);
                vaultLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                imageUpper.setVisibility(View.VISIBLE);
                selectTab(R.id.lay_frame);
                break;
            case R.id.lay_ratio:
                vaultLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                if (ratioEnabled)
                    selectTab(R.id.lay_ratio);
                else
                    Toast.makeText(this, R.string.not_wRatio, Toast.LENGTH_SHORT).show();
                break;
            case R.id.lay_edit:
                // Unlike the other tabs, this one leaves the vault and brightness panels as they
                // are.
                selectTab(R.id.lay_edit);
                break;
            default:
                break;

        }
    }

    /**
     * Takes the snapshot while the drawing cache is on and builds the bitmap from it before
     * turning the cache off. It passes the result through the static ImageBlurUtil.bitmap, starts
     * StickerActivity and finishes, so onDestroy then clears the static fields.
     */
    private void saveAndOpenSticker() {
        mainLayout.setDrawingCacheEnabled(true);
        ImageBlurUtil.bitmap = Bitmap.createBitmap(MirrorActivity.mainLayout.getDrawingCache());
        mainLayout.setDrawingCacheEnabled(false);
        startActivity(new Intent(this, StickerActivity.class));
        finish();
    }

    /**
     * Walks every layoutViews entry. Each one whose id matches is highlighted and its same-index
     * panel shown, and all others are cleared and hidden. For example, lay_frame matches indexes 5
     * and 6, showing up_frame and up_txt.
     */
    public void selectTab(int id) {

        CollageUtils.countChildren();

        for (int i = 0; i < layoutViews.length; i++) {
            if (layoutViews[i].getId() == id) {
                layoutViews[i].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                upperViews[i].setVisibility(View.VISIBLE);
            } else {
                layoutViews[i].setBackgroundColor(Color.TRANSPARENT);
                upperViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each press hides only the first visible panel in array order. For example, after the frame
     * tab, the first press hides up_frame, the second hides up_txt, and the third leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (upperViews[0].getVisibility() == View.VISIBLE) {
            upperViews[0].setVisibility(View.GONE);
        } else if (upperViews[1].getVisibility() == View.VISIBLE) {
            upperViews[1].setVisibility(View.GONE);
        } else if (upperViews[2].getVisibility() == View.VISIBLE) {
            upperViews[2].setVisibility(View.GONE);
        } else if (upperViews[3].getVisibility() == View.VISIBLE) {
            upperViews[3].setVisibility(View.GONE);
        } else if (upperViews[4].getVisibility() == View.VISIBLE) {
            upperViews[4].setVisibility(View.GONE);
        } else if (upperViews[5].getVisibility() == View.VISIBLE) {
            upperViews[5].setVisibility(View.GONE);
        } else if (upperViews[6].getVisibility() == View.VISIBLE) {
            upperViews[6].setVisibility(View.GONE);
        } else if (upperViews[7].getVisibility() == View.VISIBLE) {
            upperViews[7].setVisibility(View.GONE);
        } else {
            // Without a loaded ad, the default back handling finishes this activity straight away.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The listener is set after show(). Once the ad is closed, a fresh ad is requested
                // and OptionsActivity is brought back, closing this activity.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitial();
                        Intent intent = new Intent(getApplicationContext(), OptionsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The static fields are only meant for this activity's lifetime; dropping them lets the
     * destroyed activity, its views and fragments go, and a next launch starts without them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainLayout = null;
        imageUpper = null;
        touchLayout = null;
        currentBitmap = null;
        sourceListener = null;
        mirrorListener = null;
    }

    @Override
    public void onRatioSelected(int ratio) {
        // Each call builds fresh centered params, so earlier sizes do not carry over. Values
        // outside 0 to 8 leave the canvas unchanged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With a 1080x1920 screen, ratio 0 gives 1080x1080 and ratio 1 gives 1080x540.
        if (ratio == 0) {
            params.height = screenWidth;
            params.width = screenWidth;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 1) {
            params.height = screenWidth / 2;
            params.width = screenWidth;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 2) {
            // Only this case is based on screen height: 1920 tall gives 960x1920.
            params.height = screenHeight;
            params.width = screenHeight / 2;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 3) {
            params.width = screenWidth;
            // Multiplying before dividing keeps integer precision: 1080 * 2 / 3 = 720, and ratio 8
            // gives 1080 * 7 / 5 = 1512.
            params.height = screenWidth * 2 / 3;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 4) {
            params.width = screenWidth;
            params.height = screenWidth * 3 / 2;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 5) {
            params.width = screenWidth;
            params.height = screenWidth * 3 / 4;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 6) {
            params.width = screenWidth;
            params.height = screenWidth * 4 / 3;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 7) {
            params.width = screenWidth;
            params.height = screenWidth * 5 / 4;
            mainLayout.setLayoutParams(params);
        } else if (ratio == 8) {
            params.width = screenWidth;
            params.height = screenWidth * 7 / 5;
            mainLayout.setLayoutParams(params);
        }
    }

    /**
     * Only stores the bitmap. It neither pushes it to the views nor commits it to photoBitmap.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    @Override
    public void showOption(int option) {

        if (option == 0) {
            vaultLayout.setVisibility(View.VISIBLE);
            setLightAdapter(2);
        } else if (option == 1) {
            vaultLayout.setVisibility(View.VISIBLE);
            setLightAdapter(3);
        } else if (option == 2) {
            showSeekBar(R.id.seek_Brightness);
        } else if (option == 3) {
            showSeekBar(R.id.seek_Warmth);
        } else if (option == 4) {
            showSeekBar(R.id.seek_Contract);
        } else if (option == 5) {
            showSeekBar(R.id.seek_Saturation);
        } else if (option == 6) {
            showSeekBar(R.id.seek_tinit);
        } else if (option == 7) {
            showSeekBar(R.id.seek_Bulr);
        }
    }

    /**
     * Positions other than 2 and 3 keep the current adapter but still reset the layout manager to
     * horizontal.
     */
    private void setLightAdapter(int position) {
        if (position == 2) {
            lightList.setAdapter(overlayAdapter);
        } else if (position == 3) {
            lightList.setAdapter(lutAdapter);
        }
        lightList.setHasFixedSize(true);
        LinearLayoutManager lightManager = new LinearLayoutManager(this);
        lightList.setLayoutManager(lightManager);
        lightManager = new LinearLayoutManager(this);
        lightManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lightList.setLayoutManager(lightManager);
    }

    /**
     * Opens the brightness panel and shows only the bar whose id matches, so one adjustment is
     * visible at a time.
     */
    public void showSeekBar(int id) {

        CollageUtils.countChildren();

        brightnessLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < seekViews.length; i++) {
            if (seekViews[i].getId() == id) {
                seekViews[i].setVisibility(View.VISIBLE);
            } else {
                seekViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressValue = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Builds a new pipeline on each release and always filters OptionsActivity.photoBitmap, not
     * currentBitmap. For example, brightness then contrast without okay leaves only the contrast
     * result. With okay in between, contrast applies to the brightened image.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FilterPipeline processor = new FilterPipeline(this);

        switch (seekBar.getId()) {
            case R.id.seek_Brightness:
                BrightnessFilter brightnessFilter = new BrightnessFilter();
                processor.setFilter(brightnessFilter);
                FilterAdjusters.IntensityAdjuster brightnessIntensity = new FilterAdjusters.IntensityAdjuster(brightnessFilter);
                brightnessIntensity.adjust(progressValue);
                processor.refresh();

                currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
                // mirrorListener is called unguarded here, while sourceListener may still be null
                // and is guarded.
                mirrorListener.setBitmap(currentBitmap);
                try {
                    sourceListener.setBitmap(currentBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.seek_Warmth:
                WarmthFilter warmthFilter = new WarmthFilter();
                processor.setFilter(warmthFilter);
                FilterAdjusters.IntensityAdjuster warmthIntensity = new FilterAdjusters.IntensityAdjuster(warmthFilter);
                warmthIntensity.adjust(progressValue);
                processor.refresh();

                currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
                mirrorListener.setBitmap(currentBitmap);
                try {
                    sourceListener.setBitmap(currentBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.seek_Contract:
                ContrastFilter contrastFilter = new ContrastFilter();
                processor.setFilter(contrastFilter);
                FilterAdjusters.IntensityAdjuster contrastIntensity = new FilterAdjusters.IntensityAdjuster(contrastFilter);
                contrastIntensity.adjust(progressValue);
                processor.refresh();

                currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
                mirrorListener.setBitmap(currentBitmap);
                try {
                    sourceListener.setBitmap(currentBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.seek_Saturation:
                SaturationFilter saturationFilter = new SaturationFilter();
                processor.setFilter(saturationFilter);
                FilterAdjusters.IntensityAdjuster saturationIntensity = new FilterAdjusters.IntensityAdjuster(saturationFilter);
                saturationIntensity.adjust(progressValue);
                processor.refresh();

                currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
                mirrorListener.setBitmap(currentBitmap);
                try {
                    sourceListener.setBitmap(currentBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.seek_tinit:
                TintFilter tintFilter = new TintFilter();
                processor.setFilter(tintFilter);
                FilterAdjusters.IntensityAdjuster tintIntensity = new FilterAdjusters.IntensityAdjuster(tintFilter);
                tintIntensity.adjust(progressValue);
                processor.refresh();

                currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
                mirrorListener.setBitmap(currentBitmap);
                try {
                    sourceListener.setBitmap(currentBitmap);
                } catch (NullPointerException ignored) {
                }
                break;
            case R.id.seek_Bulr:
                // The thread-pool executor lets tasks run side by side, while execute() uses the
                // default serial executor.
                if (ImageBlurUtil.isEnabled) {
                    new BlurTask(progressValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new BlurTask(progressValue).execute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSourceReady(int position) {
        if (position == 1)
            sourceListener = (BitmapReceiver) FragmentProviderB.currentFragment;
    }

    /**
     * The constructor runs on the caller's thread and does the whole blur there, updating
     * currentBitmap and mirrorListener before the dialog appears. doInBackground only waits, and
     * onPostExecute pushes the result to sourceListener and closes the dialog.
     */
    class BlurTask extends AsyncTask<Void, Void, Void> {

        /**
         * Seek bar progress used as the blur intensity.
         */
        int radius;
        FilterPipeline processor;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MirrorActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        public BlurTask(int rad) {
            radius = rad;
            processor = new FilterPipeline(MirrorActivity.this);

            BlurFilter effect = new BlurFilter();
            processor.setFilter(effect);
            FilterAdjusters.IntensityAdjuster adjuster = new FilterAdjusters.IntensityAdjuster(effect);
            adjuster.adjust(radius);
            processor.refresh();

            // Like the other filters, the blur starts from the committed photoBitmap, so repeated
            // blurs replace each other rather than adding up.
            currentBitmap = processor.getFilteredBitmap(OptionsActivity.photoBitmap);
            mirrorListener.setBitmap(currentBitmap);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // keeps the progress dialog on screen for a moment
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Skipped while sourceListener is still null, as in the other pushes.
                sourceListener.setBitmap(currentBitmap);
            } catch (NullPointerException ignored) {
            }
            progressDialog.dismiss();
        }

    }
}
