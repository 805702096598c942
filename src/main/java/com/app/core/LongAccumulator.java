/*
 * Single-method interface that receives long values one at a time; implementers decide how to
 * combine them.
 */
package com.app.core;

public interface LongAccumulator {
    void add(long value);
}
