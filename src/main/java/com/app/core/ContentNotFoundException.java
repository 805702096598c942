package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class ContentNotFoundException extends RuntimeException {
    public ContentNotFoundException(String url, Throwable cause) {
        super(url, cause);
    }
}
