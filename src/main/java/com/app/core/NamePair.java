/*
 * Holds two strings, exposed directly as public final fields.
 */
package com.app.core;

public class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
