package com.app.core;

/** A page that loaded but in which no media was found. */
public class ParseFailureException extends Exception {
    public ParseFailureException(String message) {
        super(message);
    }
}
