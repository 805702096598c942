/*
 * Application subclass that sets up global state. attachBaseContext initializes ads, fills
 * AppState with fixed values and ad unit ids, and registers three named services in
 * ConfigRegistry. registerServices records the main and player activity class names, runs the
 * parent step, then starts a background service. initDownloads touches the download singletons
 * only in an allowed process. onTrimMemory drops recycled holders from the download task manager.
 */
package com.drasavik.fb;

import android.content.Context;
import android.content.Intent;

import com.app.core.AdInitializer;
import com.app.core.AdUnits;
import com.app.core.AppContextHolder;
import com.app.core.AppState;
import com.app.core.AppUtils2;
import com.app.core.BrowserApp;
import com.app.core.ConfigRegistry;
import com.app.core.DiffBusinessService;
import com.app.core.DownloadManager3;
import com.app.core.DownloadTaskManager;
import com.app.core.Intrinsics;
import com.app.core.ResultHolder2;
import com.app.core.Startup;
import com.app.core.ThrowableMapper;
import com.app.core.TutorialService;
import com.drasavik.allinone.FBMainActivity;
import com.drasavik.lib_service.VDService;
import com.ixtetro.DownloadRepository;
import com.drasavik.player.PlayerActivity;

/**
 * Initialize global application resources.
 */
public final class FBApp extends AppContextHolder {
  @Override public void registerServices() {
    ConfigRegistry registry = ConfigRegistry.INSTANCE;
    // Stored as class-name strings, and SplashActivity reads the main name back through
    // getMainActivityName to build its launch intent.
    registry.setMainActivityName(FBMainActivity.class.getName());
    registry.setPlayerActivityName(PlayerActivity.class.getName());
    super.registerServices();
    // startService can throw, for example when the app is not in the foreground; the error is
    // mapped and wrapped instead of rethrown, so setup goes on either way.
    try {
      ResultHolder2.Companion companion = ResultHolder2.INSTANCE;
      Intent intent = new Intent(this, VDService.class);
      ResultHolder2.wrap(this.startService(intent));
    } catch(Throwable err) {
      ResultHolder2.Companion companion = ResultHolder2.INSTANCE;
      ResultHolder2.wrap(ThrowableMapper.map(err));
    }
  }

  @Override public void initDownloads() {
    super.initDownloads();
    // Other processes skip the download setup entirely.
    if(AppUtils2.INSTANCE.isCurrentProcessAllowed()) {
      // touching these objects makes sure they are initialized
      DownloadManager3 downloadManager = DownloadManager3.INSTANCE;
      DownloadRepository components = DownloadRepository.INSTANCE;
      Startup.INSTANCE.start();
    }
  }

  @Override protected void attachBaseContext(final Context base) {
    Intrinsics.checkNotNullParameter(base, "base");
    super.attachBaseContext(base);
    // Ads are initialized before AppState and the ad unit lists are filled in below.
    AdInitializer.init(this);
    AppState.setAccountName(getPackageName());
    AppState.setRetryCount(659);
    AppState.setServerUrl("6.5.9");
    AppState.setEnabled(false);
    AppState.setLastQuery("ca-app-pub-0000000000000000~0000000000");
    // Each setAdUnitIds call fills the collection returned by an AppState getter with three ids,
    // each passed through the selector that matches its ad type.
    AdUnits.setAdUnitIds(AppState.getTagList(), AdUnits.selectInterstitialAdId("ca-app-pub-0000000000000000/0000000001"), AdUnits.selectInterstitialAdId("ca-app-pub-0000000000000000/0000000002"), AdUnits.selectInterstitialAdId("ca-app-pub-0000000000000000/0000000003"));
    AppState.setSelectedItem(AdUnits.selectInterstitialAdId("ca-app-pub-0000000000000000/0000000004"));
    AdUnits.setAdUnitIds(AppState.getItemNames(), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000005"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000006"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000007"));
    AdUnits.setAdUnitIds(AppState.getEntries(), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000008"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000009"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000010"));
    AdUnits.setAdUnitIds(AppState.getRowKeys(), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000011"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000012"), AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000013"));
    // Banner ids go through their own selector before being stored.
    AppState.setIconName(AdUnits.selectBannerAdId("ca-app-pub-0000000000000000/0000000014"));
    AppState.setSearchQuery(AdUnits.selectBannerAdId("ca-app-pub-0000000000000000/0000000015"));
    AdUnits.setAdUnitIds(AppState.getHeaderLinks(), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000016"), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000017"), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000018"));
    AdUnits.setAdUnitIds(AppState.getFooterLinks(), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000019"), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000020"), AdUnits.selectNativeAdId("ca-app-pub-0000000000000000/0000000021"));
    // These ids are stored as given, without any selector.
    AppState.setStatusText("ca-app-pub-0000000000000000/0000000022");
    AppState.setSubtitle("ca-app-pub-0000000000000000/0000000023");
    AppState.setHeaderText(AdUnits.selectRewardAdId("ca-app-pub-0000000000000000/0000000024"));
    AppState.setPageTitle("ca-app-pub-0000000000000000/0000000025");
    AppState.setFooterText("ca-app-pub-0000000000000000/0000000026");
    ConfigRegistry registry = ConfigRegistry.INSTANCE;
    // Services are stored under string keys, so lookups must use exactly these names.
    registry.registerService("tutorial_service", new TutorialService());
    registry.registerService("diff_business_service", new DiffBusinessService());
    registry.registerService("browser_app", new BrowserApp());
  }

  @Override public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Runs at every trim level the system reports, after the parent handling.
    DownloadTaskManager.INSTANCE.removeRecycledHolders();
  }
}
