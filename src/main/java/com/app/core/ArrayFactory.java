/*
 * Creates and measures arrays of one element type, with a name and per-item size.
 */
package com.app.core;

interface ArrayFactory<T> {
    String getName();

    int getItemSize();

    int getLength(T t);

    T newArray(int i);
}
