/*
 * Singleton event-parameter callback that tags path_location as sdcard_root and path_valid as
 * sdcard_root_valid; getSavePath logs it when the external-storage root subdirectory passes the
 * write check.
 */
package com.app.core;

final class LogSdcardRootValid extends Lambda implements Function1 {
    public static final LogSdcardRootValid INSTANCE = new LogSdcardRootValid();

    LogSdcardRootValid() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "sdcard_root");
        $this$logEvent.putString("path_valid", "sdcard_root_valid");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
