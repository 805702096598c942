package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class VideoParseException extends RuntimeException {
    public VideoParseException(String url, Throwable cause) {
        super(url, cause);
    }
}
