/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * detected Android SDK level is 19 or higher, and falls back to the addSuppressed of e62
 * otherwise. SdkVersionHolder reads the SDK level once by reflection, so this class still loads
 * where android.os.Build is absent.
 */
package com.app.core;

public class SuppressionStrategy extends e62 {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    private final boolean isAtLeastSdk(int minimumSdk) {
        Integer num = SdkVersionHolder.sdkInt;
        // An unknown level (null) counts as new enough, so runtimes without the Build class call
        // addSuppressed directly.
        return num == null || num.intValue() >= minimumSdk;
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            Integer num;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    num = (Integer) value;
                } else {
                    num = null;
                }
            } catch (Throwable e) {
                num = null;
            }
            // A failed lookup, a non-Integer value, or a value of zero or below all become null.
            sdkInt = num != null && num.intValue() > 0 ? num : null;
        }

        private SdkVersionHolder() {
        }
    }
}
