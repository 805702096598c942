/*
 * Declares the operations a controller for an ad of type AD offers: checking whether it can show,
 * loading, reporting loaded and showing state, destroying, and resetting with an optional reload.
 * DefaultImpls adds a static helper that calls resetAndLoadAdIfCan with a default for z.
 */
package com.app.core;

public interface AdController<AD> {
    boolean canShow();

    void loadAd();

    boolean isLoaded();

    boolean isShowing();

    void destroy();

    void resetAndLoadAdIfCan(boolean z);

    final class DefaultImpls {
        /**
         * Bit 0 of i marks z as omitted, so false is used in its place; any non-null object throws
         * UnsupportedOperationException before the call.
         */
        public static void resetAndLoadAdIfCan$default(AdController adController, boolean z, int i, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resetAndLoadAdIfCan");
            }
            if ((i & 1) != 0) {
                z = false;
            }
            adController.resetAndLoadAdIfCan(z);
        }
    }
}
