/*
 * Holds a name, value and type string in final fields, set once in the constructor and read
 * through getters.
 */
package com.app.core;

public class Header {
    private final String name, value, type;

    public Header(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return this.value;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }
}
