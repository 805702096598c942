// Stand-in for the Google Mobile Ads SDK (AdMob): start-up of the SDK, which has nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
