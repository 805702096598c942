/*
 * Singleton event-parameter callback that tags path_location as download and path_valid as
 * download_valid; getSavePath logs it when the public Downloads subdirectory passes the write
 * check.
 */
package com.app.core;

final class LogDownloadValid extends Lambda implements Function1 {
    public static final LogDownloadValid INSTANCE = new LogDownloadValid();

    LogDownloadValid() {
        super(1);
    }

    public final void invoke(EventParams $this$logEvent) {
        $this$logEvent.putString("path_location", "download");
        $this$logEvent.putString("path_valid", "download_valid");
    }

    @Override
    public Object invoke(Object o) {
        invoke((EventParams) o);
        return Unit.INSTANCE;
    }
}
