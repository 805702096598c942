/*
 * Hands out the same ByteBuffer on every call, reset to position zero. Factory wraps each buffer
 * it is given in a new rewinder.
 */
package com.app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataFetcher<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * The cast binds the call to Buffer.position(int), which exists on every Java version, rather
     * than the ByteBuffer override added in Java 9. Limit and contents stay as they are.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void recycle() {
        // ignore
    }

    public static class Factory implements DataFetcher.DataFetcherFactory<ByteBuffer> {
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataFetcher<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }
}
