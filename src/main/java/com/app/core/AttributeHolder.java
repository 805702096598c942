/*
 * Holds a read-only view of a given attribute map, or an empty one; a null map makes
 * unmodifiableMap throw.
 */
package com.app.core;

import java.util.Collections;
import java.util.Map;

public class AttributeHolder {
    private final Map<String, Object> attributes;
    public AttributeHolder() {
        this(Collections.<String, Object>emptyMap());
    }

    public AttributeHolder(Map<String, Object> attributes) {
        this.attributes = Collections.unmodifiableMap(attributes);
    }
}
