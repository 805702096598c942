package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class ParsingException extends RuntimeException {
    public ParsingException(String url, Throwable cause) {
        super(url, cause);
    }
}
