/*
 * Lets the user pick a photo source for the mirror or shape editors, or several photos for the
 * scrapbook, and sends the result to the matching editor. A mirror or shape tap sets pickMode and
 * shows the source panel. The camera and gallery taps then launch a capture or
 * ImagePickerActivity, with a request code that encodes both the source and the editor.
 * onActivityResult reads the photo back, from temp.jpg in external storage for the camera or from
 * ImagePickerActivity.selectedPhotos for the gallery. It stores it in the static photoUri or
 * photoBitmap and starts MirrorActivity, ShapeActivity or ScrapbookActivity. Back closes the
 * source panel first, otherwise goes on to GridActivity1, after an interstitial ad when one has
 * loaded.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapUtils;

@TargetApi(Build.VERSION_CODES.M)
public class OptionsActivity extends Activity implements OnClickListener {
    /**
     * Public and static, so other classes can read the photo last chosen here. The camera paths
     * and the gallery-to-scrapbook and gallery-to-shape paths set it; the gallery-to-mirror path
     * leaves it as it was.
     */
    public static Uri photoUri = null;
    /**
     * Decoded photo for the two camera paths and the gallery-to-mirror path; the scrapbook and
     * gallery-to-shape paths set only photoUri and leave this unchanged.
     */
    public static Bitmap photoBitmap;
    /**
     * Set to 1 by the mirror button and 2 by the shape button; the camera and gallery handlers do
     * nothing while it is still 0.
     */
    public static int pickMode = 0;
    /**
     * Panel holding the camera and gallery choices; it is hidden before each launch and again
     * whenever a result comes back.
     */
    RelativeLayout optionPhotoLayout;
    SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    boolean appInstalled = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns here and leaves the static photo fields untouched.
        if (resultCode != RESULT_OK) return;

        // Request codes pair source and editor, matching the launches in onClick: 1 camera to
        // mirror, 3 camera to shape, 2 gallery to mirror, 5 gallery to shape, 4 multi-photo
        // gallery to scrapbook.
        if (requestCode == 1) {
            // The camera was told to write temp.jpg at the storage root, so the root listing is
            // scanned for that name and f becomes that file.
            File f = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;

                    break;
                }
            }
            // Any failure while decoding lands in the catch, which logs it and shows a toast
            // instead of opening the editor.
            try {
                optionPhotoLayout.setVisibility(View.GONE);

                photoUri = Uri.fromFile(f);
                photoBitmap = BitmapUtils.loadBitmap(photoUri, OptionsActivity.this);

                Intent mirrorIntent = new Intent(this, MirrorActivity.class);
                startActivity(mirrorIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.photo_not_loaded, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            File f = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;

                    break;
                }
            }
            try {

                // Clears the earlier gallery selection, so the shared list holds no previous pick
                // when the shape editor starts from a camera photo.
                ImagePickerActivity.selectedPhotos = null;
                optionPhotoLayout.setVisibility(View.GONE);
                photoUri = Uri.fromFile(f);
                photoBitmap = BitmapUtils.loadBitmap(photoUri, OptionsActivity.this);

                Intent shapeIntent = new Intent(this, ShapeActivity.class);
                startActivity(shapeIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.photo_not_loaded, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            optionPhotoLayout.setVisibility(View.GONE);
            try {
                photoBitmap = BitmapUtils.loadBitmap(Uri.parse("file://" + ImagePickerActivity.selectedPhotos.get(0)), OptionsActivity.this);
                Intent mirrorIntent = new Intent(this, MirrorActivity.class);
                startActivity(mirrorIntent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.photo_not_loaded, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 4) {
            optionPhotoLayout.setVisibility(View.GONE);
            // Only the first picked photo is stored here even though this path allows up to 10;
            // ScrapbookActivity reads the whole selectedPhotos list itself in its onCreate.
            photoUri = Uri.parse("file://" + ImagePickerActivity.selectedPhotos.get(0));

            Intent scrapIntent = new Intent(this, ScrapbookActivity.class);
            startActivity(scrapIntent);
        } else if (requestCode == 5) {
            optionPhotoLayout.setVisibility(View.GONE);
            photoUri = Uri.parse("file://" + ImagePickerActivity.selectedPhotos.get(0));

            Intent shapeIntent = new Intent(this, ShapeActivity.class);
            startActivity(shapeIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_options);

        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadInterstitialAd();

        initOptionLayout();

        // Opens the store listing with flags that put it in a separate task kept out of history.
        // If no app handles it, the plain ACTION_VIEW intent is tried. A second
        // ActivityNotFoundException, or any other failure, falls to the outer catch and its toast.
        findViewById(R.id.moreapps).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }


                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_LONG).show();

                }
            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appInstalled = prefs.getBoolean("isAppInstalled", false);



    }

    /**
     * Replaces interstitialAd with a new ad and starts loading it. It is called at creation and
     * again after each ad closes, so an ad can be ready for the next back press.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the source panel; only a later press leaves the screen.
        if (optionPhotoLayout.getVisibility() == View.VISIBLE) {
            optionPhotoLayout.setVisibility(View.GONE);
        } else {

            {
                // Without a loaded ad the user goes straight to GridActivity1. With one,
                // GridActivity1 starts only when the ad is closed, after a new ad has been
                // requested.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            startActivity(new Intent(getApplicationContext(), GridActivity1.class));
                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), GridActivity1.class));
                }

            }

        }
    }

    private void initOptionLayout() {
        optionPhotoLayout = (RelativeLayout) findViewById(R.id.option_photo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_mirror:
            case R.id.img_shape:
                // Both editor buttons share one path and differ only in the pickMode they store.
                pickMode = view.getId() == R.id.img_mirror ? 1 : 2;
                // If the panel is already open, it is hidden and ShowOptionsTimer reopens it about
                // 100 ms later, so a second editor tap visibly re-presents the panel for the new
                // mode; otherwise it opens at once.
                if (optionPhotoLayout.getVisibility() == View.VISIBLE) {
                    optionPhotoLayout.setVisibility(View.GONE);
                    ShowOptionsTimer timer = new ShowOptionsTimer(100, 100);
                    timer.start();
                } else {
                    optionPhotoLayout.setVisibility(View.VISIBLE);
                }

                break;


            case R.id.img_gallery_View:
                optionPhotoLayout.setVisibility(View.GONE);
                // Up to 10 photos for the scrapbook; pickMode plays no part on this path.
                startActivityForResult(new Intent(this, ImagePickerActivity.class).putExtra("max", 10), 4);
                break;

            case R.id.img_camera:
                optionPhotoLayout.setVisibility(View.GONE);
                if (pickMode == 1) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // Both camera launches write to the same temp.jpg that onActivityResult looks
                    // for; only the request code differs.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(cameraIntent, 1);
                } else if (pickMode == 2) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                    startActivityForResult(cameraIntent, 3);
                }
                break;

            case R.id.img_gallery:
                optionPhotoLayout.setVisibility(View.GONE);
                if (pickMode == 1) {
                    Intent imagePickerIntent = new Intent(this, ImagePickerActivity.class);
                    imagePickerIntent.putExtra("max", 1);
                    // max 1 limits the picker to a single photo, the one onActivityResult takes
                    // from selectedPhotos.
                    startActivityForResult(imagePickerIntent, 2);
                } else if (pickMode == 2) {
                    Intent imagePickerIntent = new Intent(this, ImagePickerActivity.class);
                    imagePickerIntent.putExtra("max", 1);
                    startActivityForResult(imagePickerIntent, 5);
                }

                break;
            case R.id.btn_privacypolicy:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sample-studio.example/privacy-policy.html"));
                    // resolveActivity returns null when no app can show the page, and then the tap
                    // does nothing.
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);                    }
                } catch (ActivityNotFoundException exception) {

                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A one-shot 100 ms countdown with no per-tick work, used only for its onFinish to reopen the
     * source panel. It is created on the main thread, so its callbacks run there and may touch the
     * view.
     */
    class ShowOptionsTimer extends CountDownTimer {

        ShowOptionsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            optionPhotoLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
