/*
 * Declares a byte sink with positioned writes: seek to an offset, write a slice of a buffer, then
 * flush and close.
 */
package com.app.core;

import java.io.IOException;

public interface ChunkedFileSink {
    void close() throws IOException;

    void flush() throws IOException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
