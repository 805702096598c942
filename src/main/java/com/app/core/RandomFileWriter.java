package com.app.core;

import java.io.IOException;

/** The output a slice worker writes its range into. */
public interface RandomFileWriter {
    void write(byte[] buffer, int offset, int length) throws IOException;

    void flush() throws IOException;

    void seek(long offset) throws IOException;

    void close() throws IOException;
}
