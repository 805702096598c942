package com.app.core;

/** A request that the server answered with a failure. */
public class RequestFailedException extends RuntimeException {
    public RequestFailedException(String message) {
        super(message);
    }
}
