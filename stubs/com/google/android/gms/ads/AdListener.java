// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads never load here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
