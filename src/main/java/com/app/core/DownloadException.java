package com.app.core;

public class DownloadException extends Exception {
    /**
     * Keeps both the message and the underlying cause.
     */
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
