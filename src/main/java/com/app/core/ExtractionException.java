package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class ExtractionException extends RuntimeException {
    public ExtractionException(String url, Throwable cause) {
        super(url, cause);
    }

    public ExtractionException(String url) {
        super(url);
    }
}
