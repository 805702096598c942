/*
 * Holds a DataAdapter together with a data object in two final fields.
 */
package com.app.core;

public final class AdapterDataPair {
    public final DataAdapter adapter;
    public final Object data;

    public AdapterDataPair(DataAdapter adapter, Object data) {
        this.adapter = adapter;
        this.data = data;
    }
}
