/*
 * Shows an image passed in as a "uri" string extra and squares its frame. Its buttons send the
 * image through an ACTION_SEND chooser, either open to any app or narrowed to one installed
 * package read from string resources. An interstitial ad is loaded when the screen is created and
 * reloaded after each close. Back and home both go through onBackPressed, which shows that ad if
 * it is ready and opens ScrapbookActivity once it is closed, or else performs the normal back.
 * imageUri is set in setupViews and read by shareToPackage, so setupViews must run before any
 * share button is used.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import unnamed.CollageUtils;

public class ShareImageActivity extends Activity implements View.OnClickListener {

    /**
     * Parsed from the launching intent in setupViews; shareToPackage keeps only its path part and
     * builds a new file URI from it.
     */
    private Uri imageUri = null;
    private ImageView previewImage;

    /**
     * Replaced by a fresh instance on every loadInterstitialAd call, so the listener attached in
     * onBackPressed belongs to the instance that was just shown.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {

        // When the ad is shown, this activity stays open; navigation waits for onAdClosed, which
        // reloads an ad for the next back press and then starts ScrapbookActivity.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // An InterstitialAd object shows only once, so a new one is requested before
                    // leaving.
                    loadInterstitialAd();

                    Intent intent = new Intent(getApplicationContext(), ScrapbookActivity.class);
                    startActivity(intent);
                }
            });
        } else {

            // No ad is ready: plain back, which finishes this activity without opening
            // ScrapbookActivity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);

        // Must run before any back press, since onBackPressed uses interstitialAd directly.
        loadInterstitialAd();
        setupViews();
    }



    public void setupViews()
    {    ((TextView)findViewById(R.id.txt)).setTypeface(CollageUtils.loadTypeface(this));
        previewImage = (ImageView) findViewById(R.id.image);

        // The same Uri is shown in the preview and later used by shareToPackage.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        this.previewImage.setImageURI(imageUri);

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.image_frame);
        // Posted so it runs after the first layout pass, when getWidth returns the laid-out width;
        // run directly here, the width would still be 0.
        frameLayout.post(new FrameSquareRunner(frameLayout));

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_fb).setOnClickListener(this);
        findViewById(R.id.btn_insta).setOnClickListener(this);
        findViewById(R.id.btn_whatsapp).setOnClickListener(this);
        findViewById(R.id.btn_twitter).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    // Makes the frame square by setting its height to its measured width
    class FrameSquareRunner implements Runnable {

        private final FrameLayout frame;

        FrameSquareRunner(FrameLayout frame) {
            this.frame = frame;
        }

        @Override
        public void run() {

            // For a frame laid out 1080 px wide, the height becomes 1080, which gives a square
            // preview.
            int width = frame.getWidth();
            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
            layoutParams.height = width;
            frame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds a send intent that carries the image as a file URI, with type image/png and read and
     * write grants. An empty name leaves the chooser open to every app that accepts the intent;
     * any other name restricts it to that package.
     */
    private void shareToPackage(String name) {


        Intent share = new Intent(Intent.ACTION_SEND);
        File file = new File(imageUri.getPath());

        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //Set package
        if (!"".equals(name)) {
            share.setPackage(name);
        }
        //Show chooser
        startActivity(Intent.createChooser(share, getResources().getText(R.string.txt_shareImag).toString()));

    }

    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));

        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Returns true when the package manager knows the package and false when it throws
     * NameNotFoundException, so app buttons show a toast instead of sending.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        String packageName;
        switch (v.getId()) {
            case R.id.btn_back:
                // Sets RESULT_OK before going back, so a caller that used startActivityForResult
                // sees success; the home button below skips this step.
                setResult(RESULT_OK, null);
                onBackPressed();
                break;

            case R.id.btn_share:

                // An empty name means shareToPackage adds no package restriction.
                shareToPackage("");
                break;

            case R.id.btn_home:
                onBackPressed();
                break;

            case R.id.btn_fb:
                // Each app button follows the same check-then-share pattern and differs only in
                // the string resource that holds the package name.
                packageName = getResources().getString(R.string.fb_package_name);
                if (isAppInstalled(packageName)) {
                    shareToPackage(packageName);
                } else {
                    Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_whatsapp:

                packageName = getResources().getString(R.string.whatsapp_package_name);
                if (isAppInstalled(packageName)) {
                    shareToPackage(packageName);
                } else {
                    Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_twitter:

                packageName = getResources().getString(R.string.twitter_package_name);
                if (isAppInstalled(packageName)) {
                    shareToPackage(packageName);
                } else {
                    Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_insta:

                packageName = getResources().getString(R.string.insta_package_name);
                if (isAppInstalled(packageName)) {
                    shareToPackage(packageName);
                } else {
                    Toast.makeText(ShareImageActivity.this, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
