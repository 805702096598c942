/*
 * Reports, as a give-up-retry download exception, that this task may download only over Wi-Fi.
 */
package com.app.core;

import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;

public class WifiOnlyDownloadException extends FileDownloadGiveUpRetryException {
    public WifiOnlyDownloadException() {
        super("Only allows downloading this task on the wifi network type");
    }
}
