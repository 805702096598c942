package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class YouJizzParseException extends RuntimeException {
    public YouJizzParseException(String url, Throwable cause) {
        super(url, cause);
    }
}
