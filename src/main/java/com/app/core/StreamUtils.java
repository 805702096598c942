/*
 * Static helpers for moving stream bytes. copy pipes an input into an output through an 8 KiB
 * buffer. toByteArray reads an input to its end into one array by filling a queue of growing
 * chunks and joining them.
 */
package com.app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public final class StreamUtils {

    private static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(byte[] b) {
            Preconditions3.checkNotNull(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            Preconditions3.checkNotNull(b);
            Preconditions3.checkPositionIndexes(off, off + len, b.length);
        }

        @Override
        public void write(int b) {
            // ignore
        }

        @Override
        public String toString() {
            return "ByteStreams.nullOutputStream()";
        }
    };

    /**
     * Joins queued chunks into an array of exactly totalSize bytes. Example: chunks of 128 and 512
     * with totalSize 300 keep the first 128, then copy 172 bytes of the second at offset 128. A
     * first chunk larger than totalSize is cut down by copyOf, which leaves remaining negative, so
     * the loop is skipped.
     */
    private static byte[] mergeChunks(Queue<byte[]> queue, int totalSize) {
        if (queue.isEmpty()) {
            return new byte[0];
        }
        byte[] current = queue.remove();
        if (current.length == totalSize) {
            return current;
        }
        int remaining = totalSize - current.length;
        current = Arrays.copyOf(current, totalSize);
        while (remaining > 0) {
            byte[] next = queue.remove();
            int copyLen = Math.min(remaining, next.length);
            int offset = totalSize - remaining;
            System.arraycopy(next, 0, current, offset, copyLen);
            remaining -= copyLen;
        }
        return current;
    }

    /**
     * Returns the byte count as a long so streams over 2 GiB are counted; a read of 0 bytes just
     * loops again.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        Preconditions3.checkNotNull(from);
        Preconditions3.checkNotNull(to);
        byte[] buf = newBuffer();
        long total = 0L;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                return total;
            }
            to.write(buf, 0, r);
            total += (long) r;
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        Preconditions3.checkNotNull(in);
        return readChunks(in, new ArrayDeque<byte[]>(20), 0);
    }

    private static byte[] readChunks(InputStream in, Queue<byte[]> chunks, int totalBytes) throws IOException {
        // Chunk sizes grow geometrically, capped at 8 KiB per chunk.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(totalBytes) * 2));
        // Starting from 0 bytes, chunk sizes run 128, 512, 2048, 8192, then keep doubling. The
        // total is capped at Integer.MAX_VALUE minus 8, and each chunk is filled completely before
        // the next is allocated.
        while (totalBytes < 2147483639) {
            int chunkSize = Math.min(bufSize, 2147483639 - totalBytes);
            byte[] buf = new byte[chunkSize];
            chunks.add(buf);
            int off = 0;
            while (off < chunkSize) {
                int read = in.read(buf, off, chunkSize - off);
                if (read == -1) {
                    return mergeChunks(chunks, totalBytes);
                }
                off += read;
                totalBytes += read;
            }
            bufSize = IntArithmetic.saturatedMultiply(bufSize, bufSize < 4096 ? 4 : 2);
        }
        // At the cap, one extra byte read decides the outcome: more data means the input cannot
        // fit, and an error is thrown.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return mergeChunks(chunks, 2147483639);
    }

    static byte[] newBuffer() {
        return new byte[8192];
    }
}
