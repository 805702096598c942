/*
 * Supplies a new ChunkedLogger on each get2 call. DownloadLogger hands INSTANCE to
 * RequestFactory3.create for its default logger.
 */
package com.app.core;

final class DefaultLoggerFactory extends Lambda<ChunkedLogger> implements ResultSupplier<ChunkedLogger> {
    public static final DefaultLoggerFactory INSTANCE = new DefaultLoggerFactory();

    DefaultLoggerFactory() {
        super(0);
    }

    @Override
    public final ChunkedLogger get2() {
        return new ChunkedLogger();
    }
}
