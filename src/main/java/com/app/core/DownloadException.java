/*
 * Checked exception for download failures that can carry an integer status code alongside the
 * message and cause.
 */
package com.app.core;

public class DownloadException extends Exception {
    /**
     * The download status the failure ends in (HTTP codes, or 194-197 and 400-710 of the engine).
     */
    private int statusCode;

    /**
     * This constructor sets no status code, so getStatusCode returns the int default of 0.
     */
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public DownloadException(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    public DownloadException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
