/*
 * Posts each runnable to one shared main-looper Handler, so it runs later on the main thread in
 * posting order.
 */
package com.ixtetro;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
