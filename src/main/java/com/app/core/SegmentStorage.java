/*
 * Storage contract that saves a time with a path, reads bytes, flushes and clears.
 */
package com.app.core;

interface SegmentStorage {

    void flush();

    void save(long time, String path);

    String getPath();

    byte[] readBytes();

    void clear();
}
