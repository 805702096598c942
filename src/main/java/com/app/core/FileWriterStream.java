/*
 * Wraps a RandomAccessFile behind RandomFileWriter: a caller calls seek to an offset, then write,
 * which fills bytes from that position on; flush pushes written data to the storage device through
 * the file descriptor, and close releases the file.
 */
package com.app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Writes at any offset of the download file, so slices fill their own ranges. */
public final class FileWriterStream implements RandomFileWriter {
    private final RandomAccessFile file;

    public FileWriterStream(File file) throws FileNotFoundException {
        // Mode rw creates a missing file and keeps existing content, so ranges written earlier
        // stay in place.
        this.file = new RandomAccessFile(file, "rw");
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        file.write(buffer, offset, length);
    }

    @Override
    public void flush() throws IOException {
        file.getFD().sync();
    }

    @Override
    public void seek(long offset) throws IOException {
        file.seek(offset);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
