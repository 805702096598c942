/*
 * Singleton event-parameter callback that tags path_location as inner and path_valid as
 * sdcard_root_invalid; getSavePath logs it when the external-storage root subdirectory fails the
 * write check.
 */
package com.app.core;

final class LogSdcardRootInvalid extends Lambda implements Function1 {
    public static final LogSdcardRootInvalid INSTANCE = new LogSdcardRootInvalid();

    LogSdcardRootInvalid() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "inner");
        $this$logEvent.putString("path_valid", "sdcard_root_invalid");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
