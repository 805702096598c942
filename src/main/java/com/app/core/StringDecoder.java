package com.app.core;

/**
 * Stands where the app decoded the strings it hides. The hidden strings are not in this tree (the
 * callers pass empty text) and none is decoded: decode gives back what it was given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
