/*
 * Singleton event-parameter callback that tags path_location as inner and path_valid as
 * download_invalid; getSavePath logs it when the public Downloads subdirectory fails the write
 * check.
 */
package com.app.core;

final class LogDownloadInvalid extends Lambda implements Function1 {
    public static final LogDownloadInvalid INSTANCE = new LogDownloadInvalid();

    LogDownloadInvalid() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "inner");
        $this$logEvent.putString("path_valid", "download_invalid");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
