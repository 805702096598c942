package com.app.core;

/** A request that the server answered with a failure. */
public class NetworkException extends RuntimeException {
    public NetworkException(String message) {
        super(message);
    }
}
