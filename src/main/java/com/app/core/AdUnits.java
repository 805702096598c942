/*
 * Static helpers for ad unit ids. Each select method returns its argument unchanged unless
 * testMode is true, in which case it returns a fixed sample id for that ad format.
 * newAdUnitIdSlots makes a three-slot array of empty strings, setAdUnitIds fills it in high,
 * medium, low order, and containsAdUnitId searches it.
 */
package com.app.core;

public final class AdUnits {
    // When set, the selectors return Google's sample ad unit ids instead of the given ones.
    private static boolean testMode;

    /**
     * arr needs at least three slots. With a two-slot array, indexes 0 and 1 are written and then
     * index 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final void setAdUnitIds(String[] arr, String high, String medium, String low) {
        Intrinsics.checkNotNullParameter(arr, "arr");
        Intrinsics.checkNotNullParameter(high, "high");
        Intrinsics.checkNotNullParameter(medium, "medium");
        Intrinsics.checkNotNullParameter(low, "low");
        arr[0] = high;
        arr[1] = medium;
        arr[2] = low;
    }

    public static final String selectRewardAdId(String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        // adId is null-checked even in test mode, where its value is then ignored.
        adId = testMode ? "ca-app-pub-3940256099942544/6300978111" : adId;
        return adId;
    }

    public static final String selectInterstitialAdId(String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        adId = testMode ? "ca-app-pub-3940256099942544/1033173712" : adId;
        return adId;
    }

    public static final String selectBannerAdId(String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        adId = testMode ? "ca-app-pub-3940256099942544/2247696110" : adId;
        return adId;
    }

    /**
     * Linear scan with null-tolerant equality. It returns true at the first equal slot and false
     * for an empty array.
     */
    public static final boolean containsAdUnitId(String[] arr, String adId) {
        Intrinsics.checkNotNullParameter(arr, "arr");
        Intrinsics.checkNotNullParameter(adId, "adId");
        String[] ids = arr;
        int count = arr.length;

        for(int i = 0; i < count; ++i) {
            if (Intrinsics.areEqual(ids[i], adId)) {
                return true;
            }
        }

        return false;
    }

    public static final String selectNativeAdId(String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        adId = testMode ? "ca-app-pub-3940256099942544/1044960115" : adId;
        return adId;
    }

    /**
     * Order is high, medium, low, matching setAdUnitIds.
     */
    public static final String[] newAdUnitIdSlots() {
        return new String[]{"", "", ""};
    }
}
