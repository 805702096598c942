/*
 * Shows the opening screen while deciding whether to show an ad before moving on to the main
 * activity. onCreate registers for bus events, tints the progress bar and preloads ads. It then
 * shows an ad that has already loaded, starts a timeout timer while a splash ad is ready, or
 * leaves at once. onSplashAdLoaded reacts to later load results. Every path ends in finishSplash,
 * whose finished flag makes the main activity launch at most once.
 */
package com.drasavik.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.app.core.AdManager;
import com.app.core.AdPreloader;
import com.app.core.ConfigRegistry;
import com.app.core.DefaultConstructorMarker;
import com.app.core.Flag;
import com.app.core.Intrinsics;
import com.app.core.Lambda;
import com.app.core.RemoteConfig;
import com.app.core.RequestFactory3;
import com.app.core.ResultSupplier;
import com.app.core.SplashBinding;
import com.app.core.Unit;
import com.app.core.ValueHolder;
import com.drasavik.lib_base.ad.SplashNativeAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An Activity responsible for rendering the opening screen.
 */

public final class SplashActivity extends Activity {

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Created on the first getTimeoutTimer call from the factory built in the constructor, and
     * read back as a CountDownTimer.
     */
    private final ValueHolder timeoutTimer;
    private SplashBinding binding;
    private boolean finished;
    /**
     * Set before the ad is shown, so a repeated load event cannot show it a second time.
     */
    private boolean adShown;

    public SplashActivity() {
        final class TimeoutTimerFactory extends Lambda<SplashTimeoutTimer> implements ResultSupplier<SplashTimeoutTimer> {
            @Override
            public final SplashTimeoutTimer get2() {
                long requestTimeoutMillis = RemoteConfig.INSTANCE.getAdSplashRequestTimeout();
                // A zero timeout from RemoteConfig is replaced by 5002 ms.
                if (requestTimeoutMillis == 0) {
                    requestTimeoutMillis = 5002;
                }

                return new SplashTimeoutTimer(requestTimeoutMillis, SplashActivity.this);
            }

            TimeoutTimerFactory() {
                super(0);
            }
        }

        this.timeoutTimer = RequestFactory3.create(new TimeoutTimerFactory());
    }

    private final void startTimerOrFinish() {
        // Waiting makes sense only while a splash ad is ready; otherwise the screen is left right
        // away.
        if (AdManager.isSplashAdReady$default(AdManager.instance, 0, 1, null)) {
            getTimeoutTimer().start();
        } else {
            finishSplash();
        }
    }

    /**
     * The main activity is launched and this screen finished before the ad is shown; auto picks
     * SplashNativeAd and otherwise AdManager.
     */
    private final void showAdOrFinish(boolean auto) {
        finishSplash();
        if (auto) {
            SplashNativeAd.INSTANCE.show(this);
        } else {
            AdManager.instance.showAdIfReady(this);
        }
    }

    private final void finishSplash() {
        // The lock and flag keep the timer path and the event path from both launching the main
        // activity; finished is set inside the lock after the launch.
        synchronized (this) {
            if (!finished) {
                this.launchMainActivity();
                finish();
                finished = true;
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    private final void launchMainActivity() {
        Intent intent = new Intent();
        String mainActivityClass = ConfigRegistry.INSTANCE.getMainActivityName();
        // The main activity name must have been registered beforehand, because a null name fails
        // here.
        Intrinsics.checkNotNull(mainActivityClass);
        intent.setClassName(this, mainActivityClass);
        // Extras from the launching intent are passed on so the main screen still receives them.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.putExtra("com.drasavik.extra.show_rate_dialog", true);
        // setFlags replaces any flags on the intent with this single value.
        intent.setFlags(268435456);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle p0) {
        super.onCreate(p0);
        // Registered before the ad logic runs, so load events posted in the meantime reach
        // onSplashAdLoaded; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        SplashBinding binding = SplashBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "this");
        this.binding = binding;
        this.setContentView(binding.getRoot());
        SplashBinding splashBinding = this.binding;
        if (splashBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            splashBinding = null;
        }

        splashBinding.progressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(com.downloadlab.facebook.video.downloader.R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        AdPreloader.INSTANCE.preload(this);
        AdManager ads = AdManager.instance;
        if (ads.isAdEnabled()) {
            if (ads.hasLoadedAd()) {
                // When app-open ads are not in use, auto is true and the native splash ad is
                // shown.
                this.showAdOrFinish(!ads.isUseAppOpen());
            } else {
                this.startTimerOrFinish();
            }
        } else {
            this.finishSplash();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onSplashAdLoaded(Flag event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // A true flag means an ad loaded, and it is shown only once and only if still loaded; a
        // false flag cancels the timer and leaves.
        if (event.getValue()) {
            if (!this.adShown && AdManager.instance.hasLoadedAd()) {
                this.adShown = true;
                // Cancelling first keeps the timer from finishing the screen again once the ad is
                // on screen.
                getTimeoutTimer().cancel();
                this.showAdOrFinish(false);
            }
        } else {
            getTimeoutTimer().cancel();
            this.finishSplash();
        }
    }

    public static final void forceFinish(SplashActivity $this) {
        // Lets code outside this class run the private finishSplash.
        $this.finishSplash();
    }

    private final CountDownTimer getTimeoutTimer() {
        return (CountDownTimer) timeoutTimer.getValue();
    }
}
