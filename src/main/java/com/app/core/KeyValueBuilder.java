/*
 * Collects "key=value" or bare value strings in insertion order and renders them as ArrayList's
 * bracketed list, e.g. add("a", 1) then addValue(null) gives "[a=1, null]".
 */
package com.app.core;

import java.util.ArrayList;

public final class KeyValueBuilder {
    private final ArrayList<String> items = new ArrayList<String>();

    public KeyValueBuilder add(String key, Object value) {
        this.items.add(key + '=' + value);
        return this;
    }

    public KeyValueBuilder addValue(Object value) {
        this.items.add(String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {
        return this.items.toString();
    }
}
