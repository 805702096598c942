package com.app.core;

/** A request that the server answered with a failure. */
public class ResponseException extends RuntimeException {
    public ResponseException(String message) {
        super(message);
    }
}
