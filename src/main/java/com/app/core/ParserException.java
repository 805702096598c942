package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class ParserException extends RuntimeException {
    public ParserException(String url, Throwable cause) {
        super(url, cause);
    }
}
