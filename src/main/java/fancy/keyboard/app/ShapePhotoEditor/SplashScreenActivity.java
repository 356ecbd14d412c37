/*
 * Shows a progress animation while an interstitial loads and a 5000 ms timer runs. The timer's
 * runnable opens GridActivity1 and then closes the splash through onBackPressed, which also
 * cancels the pending runnable. The ad listener and the timer run independently, so the ad may
 * appear over the splash or not at all.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import unnamed.BaseActivity;
import unnamed.ImageBlurUtil;

/**
 * Splash screen that starts an interstitial load, shows the ad as soon as it loads, and opens
 * GridActivity1 after 5000 ms.
 */
public class SplashScreenActivity extends BaseActivity {

    Runnable launchRunnable;
    Handler handler;
    DilatingDotsProgressBar progressBar;
    Activity activity;
    private InterstitialAd interstitialAd;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        try
        {
            // Cancels the pending launch so that a user's back press does not still open
            // GridActivity1 later; the catch absorbs a call made before handler is set.
            handler.removeCallbacks(launchRunnable);
        }
        catch(Exception e)
        {

        }
        // Reached both from the user and from launchRunnable itself; in the second case the
        // callback is already running, so removing it changes nothing.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mainsplash_screen);

        //ad loading code
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full1));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        progressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        progressBar.showNow();

        // Called when an ad is loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only while the splash is still up, not once the timer or back has
                // finished it.
                if (!isFinishing())
                    showAdIfLoaded();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Sets the global flag in ImageBlurUtil on API 11 and up; on older devices the flag
            // keeps whatever value it had.
            ImageBlurUtil.isEnabled = true;
        }

        activity = this;

        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {

                progressBar.hideNow();

                Intent intent = new Intent(SplashScreenActivity.this, GridActivity1.class);
                startActivity(intent);
                // Closes the splash right after starting the next screen, so back from
                // GridActivity1 does not return here.
                onBackPressed();
            }
        };
        handler.postDelayed(launchRunnable,5000);
    }

    private void showAdIfLoaded() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
