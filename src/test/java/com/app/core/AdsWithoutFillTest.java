package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad stand-in never fills, so the app's no-ad paths run: the splash's AdManager
 * calls end with "no ad" and the list slots stay empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsWithoutFillTest.AdsApp.class)
public class AdsWithoutFillTest {

    /** Starts the ad SDK and sets the list's banner units as FBApp does when it attaches. */
    public static class AdsApp extends AppContextHolder {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            AdInitializer.init(this);
            AdUnits.setAdUnitIds(AppState.getEntries(), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000008"),
                    AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000009"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000010"));
        }
    }

    private final List<Boolean> splashAnswers = new ArrayList<>();

    @Subscribe
    public void onSplashAdLoaded(Flag event) {
        splashAnswers.add(event.getValue());
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void splashAdCallsEndWithoutAnAd() {
        EventBus.getDefault().register(this);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AdPreloader.INSTANCE.preload(splash);
        assertTrue(AdManager.instance.isAdEnabled());
        assertFalse(AdManager.instance.hasLoadedAd());
        // The splash asks for its ad: a load is scheduled, it fails, is retried three times, then
        // "no ad" is posted (the splash ends on it).
        assertTrue(AdManager.isSplashAdReady$default(AdManager.instance, 0, 1, null));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), splashAnswers);
        assertFalse(AdManager.instance.hasLoadedAd());
        assertFalse(com.drasavik.lib_base.ad.SplashNativeAd.INSTANCE.show(splash));
        assertFalse(AdManager.instance.showAdIfReady(splash));
    }

    @Test
    public void listSlotsStayEmptyAndTheRowOpensWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPreloader.INSTANCE.preload(activity);
        ShadowLooper.idleMainLooper();
        FrameLayout slot = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        String[] units = AppState.getEntries();
        // As MainFragment asks: first without a unit, then for the unit its load event names.
        assertNull(BannerAdManager.INSTANCE.getAd(units, slot, params, null));
        assertNull(BannerAdManager.INSTANCE.getAd(units, slot, params, units[0]));
        assertNull(NativeAdSource.getAd(AppState.getHeaderLinks()[0]));
        assertFalse(NativeAdHelper.INSTANCE.hasCachedAd());
        assertFalse(NativeAdHelper2.INSTANCE.inflateAdView(slot, 1));
        assertEquals(0, slot.getChildCount());
        // A list row opens its player (a new task, as the rows ask) at once when no interstitial is there.
        Intent open = new Intent(activity, Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InterstitialLoader.INSTANCE.showAdThenLaunch(AppState.getTagList(), open, activity);
        Intent started = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(open.getComponent(), started.getComponent());
    }

    /** The screens' analytics calls (FBMainActivity's start and ad events, remote records) go nowhere. */
    @Test
    public void analyticsCallsGoNowhereWithoutError() {
        AnalyticsInitializer.init(AdConfig.analyticsAppId(), AdConfig.analyticsAppKey(), AdConfig.analyticsChannel());
        Analytics.logEvent("ad_video_show");
        Analytics.logSimpleEvent("ad_video_clicked");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", "https://www.facebook.com/watch/?v=1");
        Analytics.logBundleEvent("facebook_parse", bundle);
        Analytics.logRemote("login_ins_redirect", java.util.Map.of("url", "https://www.instagram.com/"));
        ShadowLooper.idleMainLooper();
    }
}
