/*
 * Writes chunks to a file through a buffered stream opened on a RandomAccessFile's descriptor;
 * FileSinkFactory creates one per file and reports random-access support. The stream and the file
 * share one descriptor and file position. flush empties the buffer and then syncs to disk, and
 * close closes the stream before the file.
 */
package com.app.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessSink implements ChunkWriter {

    private final RandomAccessFile file;
    private final FileDescriptor fileDescriptor;
    private final BufferedOutputStream output;

    RandomAccessSink(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.fileDescriptor = this.file.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    public static class FileSinkFactory implements ConnectionCreator.Factory {
        @Override
        public ChunkWriter create(File file) throws IOException {
            return new RandomAccessSink(file);
        }

        @Override
        public boolean supportsRandomAccess() {
            return true;
        }
    }

    @Override
    public void flush() throws IOException {
        this.output.flush();
        this.fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        this.output.close();
        this.file.close();
    }

    @Override
    public void seek(long size) throws IOException {
        this.file.setLength(size);
    }

    @Override
    public void skip(long size) throws IOException {
        this.file.seek(size);
    }

    @Override
    public void write(byte[] data, int byteOff, int byteCount) throws IOException {
        output.write(data, byteOff, byteCount);
    }
}
