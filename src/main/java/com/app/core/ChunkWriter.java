/*
 * Declares a byte writer that takes array ranges, flushes, closes, and moves its position by seek
 * or skip.
 */
package com.app.core;

import java.io.IOException;

public interface ChunkWriter {

    void write(byte[] buffer, int from, int to) throws IOException;
    void flush() throws IOException;
    void seek(long offset) throws IOException, IllegalAccessException;
    void close() throws IOException;
    void skip(long offset) throws IOException, IllegalAccessException;
}
