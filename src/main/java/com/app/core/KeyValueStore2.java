/*
 * Contract for a store with int-keyed typed lookups, insertion, removal and clearing.
 */
package com.app.core;

public interface KeyValueStore2 {
    void remove(int i);

    void clear();

    <T> T get(int i, Class<T> cls);

    <T> T fetch(int i, Class<T> cls);

    <T> void put(T t);
}
