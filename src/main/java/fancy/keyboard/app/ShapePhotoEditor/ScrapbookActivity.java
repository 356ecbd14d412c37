/*
 * Builds a free-form collage from the photos picked in ImagePickerActivity. Each photo becomes a
 * PhotoShaper child of mainFrame, drawn in child order, so the last child is on top. Touching a
 * photo calls onTouchCallback, which moves it to the top and shows the edit bar; the filter,
 * delete and flip buttons then act on whichever child has its controls shown. A sliding panel
 * swaps one RecyclerView between background, frame and ratio adapters, whose choices come back
 * through onBackgroundSelected and onRatioSelected. Saving captures the framed layout into
 * ImageBlurUtil.bitmap and hands over to StickerActivity; the public static views and bitmap are
 * cleared in onDestroy.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.BackgroundSelectListener;
import unnamed.BitmapReceiver;
import unnamed.ImageBlurUtil;
import unnamed.MirrorAdapter;
import unnamed.BitmapUtils;
import unnamed.CollageUtils;
import unnamed.PhotoShaper;
import unnamed.BorderAdapter;
import unnamed.RatioSelectListener;
import unnamed.RatioAdapter;

/**
 * Receives touch and delete callbacks from its PhotoShaper children, background and ratio choices
 * from the panel adapters, and a returned bitmap. All of these act on mainFrame or the views
 * around it.
 */
public class ScrapbookActivity extends Activity implements OnClickListener, PhotoShaper.CallbackListener, BitmapReceiver, BackgroundSelectListener, RatioSelectListener {
    /**
     * Cap on photos in the collage; launchImagePicker offers only the slots still free.
     */
    private int maxPhotos = 10;
    public static FrameLayout mainFrame;
    /**
     * Set from the selected photo just before ImageFilterActivity starts with the img extra set to
     * Scrap.
     */
    public static Bitmap scrapBitmap;

    public static ImageView backgroundView;
    public static ImageView frameView;
    LinearLayout editDeleteLayout;
    /**
     * Mirrors selectedUris.size(). onTouchCallback uses selectedCount - 1 as the index of the top
     * photo, so this must be refreshed whenever the list changes.
     */
    private int selectedCount = 0;
    /**
     * Assigned the same list object as ImagePickerActivity.selectedPhotos, not a copy, so adding
     * and removing here changes that shared list.
     */
    private ArrayList<Uri> selectedUris;
    /**
     * One flag per panel index used by togglePanel (0 background, 1 frame, 3 ratio); togglePanel
     * checks the tapped index against these to choose between closing the panel and switching it.
     */
    private boolean[] panelSelected = new boolean[4];
    private BorderAdapter frameAdapter;
    private MirrorAdapter backgroundAdapter;
    private RecyclerView recyclerView;
    private Animation slideUpAnim, slideDownAnim;
    private RatioAdapter ratioAdapter;
    private FrameLayout photoFrame;
    /**
     * Width of photoFrame at its first layout and the side of the square made from it.
     * onRatioSelected derives every ratio from these, so they stay 0 until SquareFrameRunnable has
     * run.
     */
    private int photoSide, photoWidth;
    /**
     * Sliding container around recyclerView that togglePanel opens and closes.
     */
    private FrameLayout resourceVault;
    private Context appContext;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//Screen light on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen
        setContentView(R.layout.activity_scrapbook);
        loadInterstitialAd();
        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        appContext = this;
        selectedUris = ImagePickerActivity.selectedPhotos;
        selectedCount = selectedUris.size();

        initViews();

        // Photos are added only after initViews has assigned mainFrame.
        addPhotoViews();

        recyclerView = (RecyclerView) findViewById(R.id.res_recyclerview_);
        // All three adapters are built up front and only swapped into recyclerView by togglePanel.
        backgroundAdapter = new MirrorAdapter(ScrapbookActivity.this, "3");
        frameAdapter = new BorderAdapter(ScrapbookActivity.this, "3");
        ratioAdapter = new RatioAdapter(ScrapbookActivity.this);

        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
    }


    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    //Add views to frame layout at start
    private void addPhotoViews() {
        // A photo that fails to decode is still added, with no bitmap. Its Uri is kept as the tag
        // so onDeleteCallback can remove it from selectedUris.
        for (int i = 0; i < selectedCount; ++i) {
            PhotoShaper photoShaper = new PhotoShaper(this);
            try {
                photoShaper.setImageBitmap(BitmapUtils.loadBitmap(selectedUris.get(i), this));
            } catch (IOException e) {
                e.printStackTrace();
            }
            photoShaper.setTag(selectedUris.get(i));
            // New photos start with controls hidden; touching one goes through onTouchCallback.
            photoShaper.setControlItemsHidden(true);
            photoShaper.setCallbackListener(this);
            mainFrame.addView(photoShaper);
        }
    }

    private void initViews() {
        TextView txtView = (TextView) findViewById(R.id.txt);
        txtView.setTypeface(CollageUtils.loadTypeface(this));

        backgroundView = (ImageView) findViewById(R.id.img_background);
        frameView = (ImageView) findViewById(R.id.img_frame);
        editDeleteLayout = (LinearLayout) findViewById(R.id.lay_editDelete);

        // Touching the empty background deselects every photo and slides the edit bar away.
        backgroundView.setOnTouchListener(new HideEditTouchListener());

        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        //Set to square aspect
        photoFrame = (FrameLayout) findViewById(R.id.frame_layout);
        // post defers the sizing until after the first layout pass, when getWidth returns the real
        // width instead of 0.
        photoFrame.post(new SquareFrameRunnable());

        resourceVault = (FrameLayout) findViewById(R.id.res_vault);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;


            //Add photos during layout edit
            case R.id.btn_change_pic:
                hideAllControls();
                // Request 2 brings the picked photos back to addPhotos through onActivityResult.
                launchImagePicker(2);
                break;

            //Save edited layout
            case R.id.btn_save:
                hideAllControls();
                saveAndOpenSticker();
                break;

            case R.id.btn_change_filter:
                // The loop acts on each child whose isControlItemsShown() is true; a child that is
                // not a PhotoShaper throws and is skipped.
                int number = mainFrame.getChildCount();
                for (int i = 0; i < number; i++) {
                    try {
                        PhotoShaper photoShaper = (PhotoShaper) mainFrame.getChildAt(i);
                        if (photoShaper.isControlItemsShown()) {
                            // Any child with its controls shown sets scrapBitmap and opens the
                            // filter screen.
                            scrapBitmap = photoShaper.getImageBitmap();
                            final Intent intent = new Intent(ScrapbookActivity.this, ImageFilterActivity.class);
                            intent.putExtra("img", "Scrap");

                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            //Delete photo on image
            case R.id.btn_change_delete:
                int number2 = mainFrame.getChildCount();
                for (int i = 0; i < number2; i++) {
                    try {
                        PhotoShaper photoShaper = (PhotoShaper) mainFrame.getChildAt(i);
                        if (photoShaper.isControlItemsShown()) {
                            photoShaper.delete();
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            //Flip photo on image
            case R.id.btn_change_flip:
                int number3 = mainFrame.getChildCount();
                for (int i = 0; i < number3; i++) {
                    try {
                        PhotoShaper photoShaper = (PhotoShaper) mainFrame.getChildAt(i);
                        if (photoShaper.isControlItemsShown()) {
                            photoShaper.flip();
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            //Change background
            case R.id.btn_change_bg:
                togglePanel(0);
                break;

            //Change frame view
            case R.id.btn_change_frame:
                togglePanel(1);
                break;

            //Change aspect ratio
            case R.id.btn_change_ratio:
                togglePanel(3);
                break;
        }
    }

    private void togglePanel(int panelId) {
        // on ends false only when the tapped panel was the open one, so closing skips the adapter
        // swap.
        boolean on = true;
        // Three cases. If the panel is hidden, it opens for the tapped index. If it is open on the
        // same index, it closes and all flags clear. If it is open on another index, it switches
        // to that one and replays the slide-up.
        if (resourceVault.getVisibility() != View.VISIBLE) {
            panelSelected[panelId] = true;
            resourceVault.setVisibility(View.VISIBLE);
            resourceVault.startAnimation(slideUpAnim);
        } else if (panelSelected[panelId])    //Close panel and unselect item
        {
            panelSelected = new boolean[4];

            resourceVault.setVisibility(View.GONE);
            resourceVault.startAnimation(slideDownAnim);
            on = false;
        } else    //Switch panel without closing
        {
            panelSelected = new boolean[4];
            panelSelected[panelId] = true;
            resourceVault.startAnimation(slideUpAnim);
        }

        if (on) {
            if (panelId == 0) {
                recyclerView.setAdapter(backgroundAdapter);
            } else if (panelId == 1) {
                recyclerView.setAdapter(frameAdapter);
            } else if (panelId == 3) {
                recyclerView.setAdapter(ratioAdapter);
            }


            // The horizontal manager set last replaces the one set just before, so items scroll
            // sideways.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    //Launch image picker activity
    public void launchImagePicker(int requestCode) {
        final Intent intent = new Intent(this,
                ImagePickerActivity.class);
        // With maxPhotos at 10 and 4 photos placed, the picker allows 6; with 10 placed it is
        // passed 0.
        intent.putExtra("max", maxPhotos - selectedCount);

        startActivityForResult(intent, requestCode);
    }


    private class HideEditTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (editDeleteLayout.getVisibility() != View.GONE) {
                editDeleteLayout.setVisibility(View.GONE);
                editDeleteLayout.startAnimation(slideDownAnim);
            }
            hideAllControls();
            // Returning true consumes the touch so it goes no further.
            return true;
        }
    }


    private void saveAndOpenSticker() {
        hideAllControls();
        // Captures frame_layout as drawn after the control handles are hidden, so they stay out of
        // the picture. finish() then removes this screen, so back from StickerActivity does not
        // return here.
        ImageBlurUtil.bitmap = CollageUtils.captureLayout((FrameLayout) findViewById(R.id.frame_layout));
        startActivity(new Intent(this, StickerActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled picks change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 2) {    //Add photos
            addPhotos(ImagePickerActivity.selectedPhotos);
        } else if (requestCode == 3) {
            if (data != null) {
                finish();
            }
        } else if (requestCode == 4) {
            // Request 4 comes from background choice 0 in onBackgroundSelected; only the first
            // picked photo is used.
            backgroundView.setImageURI(Uri.parse("file://" + ImagePickerActivity.selectedPhotos.get(0)));
        }
    }


    private void addPhotos(ArrayList<Uri> photoUris) {
        for (int i = 0; i < photoUris.size(); ++i) {
            PhotoShaper photoShaper = new PhotoShaper(this);
            try {
                photoShaper.setImageBitmap(BitmapUtils.loadBitmap(photoUris.get(i), this));
            } catch (IOException e) {
                e.printStackTrace();
            }
            photoShaper.setTag(photoUris.get(i));
            // Each added Uri joins selectedUris, so selectedCount, recomputed below, still matches
            // the photo count.
            selectedUris.add(photoUris.get(i));
            photoShaper.setCallbackListener(this);
            mainFrame.addView(photoShaper);
        }

        //update photo count
        selectedCount = selectedUris.size();
    }


    @Override
    public void onTouchCallback(View v) {
        //This photo shaper has been touched so bring to front
        //but check it isn't already at the front
        int child = mainFrame.indexOfChild(v);
        // The top photo sits at index selectedCount - 1. For example, with 3 photos, touching
        // index 0 removes it and re-adds it at index 2, the end of the now two-child frame, so it
        // is drawn last and on top. A photo already on top stays where it is.
        if (child < selectedCount - 1) {
            hideAllControls();
            PhotoShaper photoShaper = (PhotoShaper) v;
            photoShaper.setControlItemsHidden(false);
            mainFrame.removeView(photoShaper);
            try {
                mainFrame.addView(photoShaper, selectedCount - 1);
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        }

        // The edit bar slides in only when hidden, so repeated touches do not replay the
        // animation.
        if (editDeleteLayout.getVisibility() != View.VISIBLE) {
            editDeleteLayout.setVisibility(View.VISIBLE);
            editDeleteLayout.startAnimation(slideUpAnim);
        }
    }

    @Override
    public void onDeleteCallback(View v) {
        int child = mainFrame.indexOfChild(v);
        // PhotoShaper.delete() has already taken the view out of mainFrame, so child is -1 and the
        // Uri is removed from selectedUris, keeping selectedCount equal to the child count.
        if (child < selectedCount - 1) {
            selectedUris.remove(v.getTag());
            selectedCount = selectedUris.size();
        }
    }


    private class SquareFrameRunnable implements Runnable {
        @Override
        public void run() {
            // Sets the height equal to the width, making the frame square, and keeps that width as
            // the base for later ratio changes.
            photoWidth = photoFrame.getWidth();
            photoSide = photoWidth;
            ViewGroup.LayoutParams lp = photoFrame.getLayoutParams();
            lp.height = photoSide;
            photoFrame.setLayoutParams(lp);
        }
    }

    //Hide controls of all photo shapers
    public void hideAllControls() {
        // Children that are not PhotoShaper fail the cast and are skipped.
        int n = mainFrame.getChildCount();

        for (int i = 0; i < n; ++i) {
            try {
                ((PhotoShaper) mainFrame.getChildAt(i)).setControlItemsHidden(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRatioSelected(int id) {

        // The frame's layout params, centred in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Every ratio except Long keeps the square's width and derives the height with integer
        // division. With photoWidth 1000, 3:2 gives 666, 5:7 gives 1400, and Long gives 500 wide
        // by 1000 tall.
        if (id == 0)    //Square
        {
            params.height = photoWidth;
            params.width = photoWidth;

            photoFrame.setLayoutParams(params);
        } else if (id == 1) //Wide
        {
            params.height = photoWidth / 2;
            params.width = photoWidth;

            photoFrame.setLayoutParams(params);

        } else if (id == 2) //Long
        {
            params.height = photoSide;
            params.width = photoSide / 2;

            photoFrame.setLayoutParams(params);
        } else if (id == 3) //3:2
        {
            params.width = photoWidth;
            params.height = photoWidth * 2 / 3;

            photoFrame.setLayoutParams(params);
        } else if (id == 4) //2:3
        {
            params.width = photoWidth;
            params.height = photoWidth * 3 / 2;

            photoFrame.setLayoutParams(params);
        } else if (id == 5) //4:3
        {
            params.width = photoWidth;
            params.height = photoWidth * 3 / 4;

            photoFrame.setLayoutParams(params);
        } else if (id == 6) //3:4
        {
            params.width = photoWidth;
            params.height = photoWidth * 4 / 3;

            photoFrame.setLayoutParams(params);
        } else if (id == 7) //4:5
        {
            params.width = photoWidth;
            params.height = photoWidth * 5 / 4;

            photoFrame.setLayoutParams(params);
        } else if (id == 8) //5:7
        {
            params.width = photoWidth;
            params.height = photoWidth * 7 / 5;

            photoFrame.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the resource panel first. Otherwise it shows a loaded interstitial and, once
        // that closes, returns to OptionsActivity with CLEAR_TOP, which drops activities above an
        // existing OptionsActivity in the task. Without a loaded ad, the default back finishes
        // this screen.
        if (resourceVault.getVisibility() == View.VISIBLE) {
            resourceVault.setVisibility(View.GONE);
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();
                        startActivity(new Intent(getApplicationContext(), OptionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * The static fields only serve this activity while it lives; dropping them lets the destroyed
     * activity and its bitmaps go.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainFrame = null;
        scrapBitmap = null;
        backgroundView = null;
        frameView = null;
    }

    @Override
    public void onBackgroundSelected(int imageId) {
        // imageId 0 opens the picker, whose result is handled as request 4; 1 uses back_8; higher
        // ids map to back_(imageId - 1), so 3 becomes back_2.
        if (imageId == 0 || imageId == 1) {
            if (imageId == 0) {    //Launch image picker for background
                Intent intent = new Intent(this, ImagePickerActivity.class);
                intent.putExtra("max", 1);
                startActivityForResult(intent, 4);
            } else if (imageId == 1) {
                backgroundView.setImageResource(R.drawable.back_8);
            }
        } else {
            try {
                backgroundView.setImageResource(getResources().getIdentifier("back_" + (imageId - 1), "drawable", getPackageName()));
            } catch (OutOfMemoryError oe) {

            }
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {

        PhotoShaper photoShaper;
        try {
            // The last child is the topmost photo, the one onTouchCallback moves there, so the
            // bitmap replaces that photo's image. An empty frame or a non-PhotoShaper child
            // throws, and the error is ignored.
            photoShaper = (PhotoShaper) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
            photoShaper.setImageBitmap(bitmap);
        } catch (Exception e) {

        }
    }
}
