/*
 * Singleton event-parameter callback that tags path_location as inner and path_valid as unmounted;
 * getSavePath logs it when external storage is not mounted and internal storage is used.
 */
package com.app.core;

final class LogUnmounted extends Lambda implements Function1 {
    public static final LogUnmounted INSTANCE = new LogUnmounted();

    LogUnmounted() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "inner");
        $this$logEvent.putString("path_valid", "unmounted");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
