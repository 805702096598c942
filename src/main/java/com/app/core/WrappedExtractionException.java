package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class WrappedExtractionException extends RuntimeException {
    public WrappedExtractionException(String url, Throwable cause) {
        super(url, cause);
    }
}
