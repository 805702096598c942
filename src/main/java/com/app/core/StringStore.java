package com.app.core;

import java.util.List;

/** Store of string lists keyed by string. */
public interface StringStore {

    /**
     * Reports whether the store holds entries under the given key.
     */
    boolean containsKey(String key);

    /** Lists the strings for the given key. */
    List<String> listEntries(String key);

    /** Removes the strings identified by the given key. */
    boolean removeKey(String key);

    /** Registers a listener with the store. */
    void register(StoreListener listener);
}
