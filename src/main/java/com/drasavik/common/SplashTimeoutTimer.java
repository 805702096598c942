package com.drasavik.common;

import android.os.CountDownTimer;

/**
 * Counts down the time the splash waits for an ad; when it runs out the splash ends without one.
 */
final class SplashTimeoutTimer extends CountDownTimer {
    private final SplashActivity activity;

    SplashTimeoutTimer(long millisInFuture, SplashActivity activity) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SplashActivity.forceFinish(activity);
    }
}
