package com.app.core;

public class WifiOnlyDownloadException extends BaseDownloadException {
    /**
     * The message is fixed, and no constructor takes a cause or custom text.
     */
    public WifiOnlyDownloadException() {
        super("Only allows downloading this task on the wifi network type");
    }
}
