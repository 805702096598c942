/*
 * A pair of string key and value fields, each set once in the constructor.
 */
package com.app.core;

public class KeyValue {

    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
