// Stand-in for the Google Mobile Ads SDK (AdMob): the listener of banner and old-style interstitial ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /** The old form: the error code only. The new form passes its code here. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
