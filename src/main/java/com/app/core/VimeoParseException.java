package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class VimeoParseException extends RuntimeException {
    public VimeoParseException(String url, Throwable cause) {
        super(url, cause);
    }
}
