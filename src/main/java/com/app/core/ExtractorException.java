package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class ExtractorException extends RuntimeException {
    public ExtractorException(String url, Throwable cause) {
        super(url, cause);
    }
}
