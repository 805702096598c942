// Stand-in for the Google Mobile Ads SDK (AdMob): the shared no-ad answer of every load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Every ad load of this stand-in fails with no fill, reported later on the main looper. */
public final class NoAds {
    static final int ERROR_CODE_NO_FILL = 3;

    private NoAds() {
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads");
    }

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /** For the callbacks of the sub-packages. */
    public static void failLater(AdLoadCallback<?> callback) {
        if (callback == null) return;
        post(() -> callback.onAdFailedToLoad(noFill()));
    }
}
