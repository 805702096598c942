/*
 * Immutable pair of an integer id and a text label, both set once by the constructor.
 */
package com.app.core;

public class LabeledId {
    private final int id;
    private final String label;

    public LabeledId(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }
}
