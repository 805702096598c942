/*
 * Array factory for a generic pool that creates int arrays, reports their length and counts four
 * bytes per element, the size of a Java int.
 */
package com.app.core;

/**
 * Pool adapter for int arrays.
 */
public final class IntArrayPoolFactory implements ArrayFactory<int[]> {

    @Override
    public String getName() {
        return "IntegerArrayPool";
    }

    @Override
    public int getItemSize() {
        return 4;
    }

    @Override
    public int getLength(int[] data) {
        return data.length;
    }

    @Override
    public int[] newArray(int size) {
        return new int[size];
    }
}
