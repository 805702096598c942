package com.app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Helper methods for showing toasts on the main thread.
 */
public final class ToastUtils {

    /**
     * Shows a long toast with the given resource ID.
     */
    public static final void showLongToast(int resourceId) {
        // Toast.makeText needs a thread with a Looper, so a call from a background thread is
        // posted to the main looper instead of showing the toast directly.
        boolean onUiThread = Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper());
        if (onUiThread) {
            showLongToastNow(resourceId);
        } else {
            // Defer to the UI thread when called from background threads.
            new Handler(Looper.getMainLooper()).post(() -> showLongToastNow(resourceId));
        }
    }

    /**
     * Shows a short toast with the given resource ID.
     */
    public static final void showShortToast(int resourceId) {
        boolean onUiThread = Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper());
        if (onUiThread) {
            showShortToastNow(resourceId);
        } else {
            // Defer to the UI thread when called from background threads.
            new Handler(Looper.getMainLooper()).post(() -> showShortToastNow(resourceId));
        }
    }

    /**
     * Presents a long toast with the provided resource ID using the application context.
     */
    private static final void showLongToastNow(int resourceId) {
        // The context comes from AppContextHolder, so callers never pass one and this works
        // without an Activity.
        Context context = AppContextHolder.instance.getContext();
        Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show();
    }

    /**
     * Presents a short toast with the provided resource ID using the application context.
     */
    private static final void showShortToastNow(int resourceId) {
        Context context = AppContextHolder.instance.getContext();
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }
}
