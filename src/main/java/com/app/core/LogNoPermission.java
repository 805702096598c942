/*
 * Singleton event-parameter callback that tags path_location as inner and path_valid as
 * no_permission; getSavePath logs it on API 29 or lower when write-external-storage permission is
 * missing.
 */
package com.app.core;

final class LogNoPermission extends Lambda implements Function1 {
    public static final LogNoPermission INSTANCE = new LogNoPermission();

    LogNoPermission() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "inner");
        $this$logEvent.putString("path_valid", "no_permission");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
