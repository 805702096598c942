/*
 * Wraps an InputStream in a BufferedStream backed by an ArrayPool so the same data can be read
 * more than once. The nested factory builds one fetcher per stream, all sharing the factory's
 * pool.
 */
package com.app.core;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataFetcher implements DataRewinder<InputStream> {

    private final BufferedStream bufferedStream;

    StreamDataFetcher(InputStream stream, ArrayPool arrayPool) {
        bufferedStream = new BufferedStream(stream, arrayPool);
        // Allow rewinding within the first 5 MB of the stream
        bufferedStream.mark(5242880);
    }

    @Override
    public InputStream openStream() throws IOException {
        // Rewinds to the mark set in the constructor, so every caller reads from the first byte;
        // all callers receive the same stream object.
        bufferedStream.reset();
        return bufferedStream;
    }

    @Override
    public void release() {
        bufferedStream.release();
    }

    public static final class StreamDataFetcherFactory implements DataRewinder.Factory<InputStream> {
        private final ArrayPool arrayPool;
        public StreamDataFetcherFactory(ArrayPool arrayPool) {
            this.arrayPool = arrayPool;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataRewinder<InputStream> build(InputStream data) {
            return new StreamDataFetcher(data, arrayPool);
        }
    }
}
