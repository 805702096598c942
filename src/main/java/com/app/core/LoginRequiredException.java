package com.app.core;

/** A page parse that failed, with the page URL as its message. */
public class LoginRequiredException extends RuntimeException {
    public LoginRequiredException(String url, Throwable cause) {
        super(url, cause);
    }
}
