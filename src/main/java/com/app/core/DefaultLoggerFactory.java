package com.app.core;

final class DefaultLoggerFactory extends LambdaBase<ChunkedLogger> implements ResultSupplier<ChunkedLogger> {
    public static final DefaultLoggerFactory INSTANCE = new DefaultLoggerFactory();

    DefaultLoggerFactory() {
        super(0);
    }

    @Override
    public final ChunkedLogger get() {
        // Each call builds a new ChunkedLogger; nothing is cached here.
        return new ChunkedLogger();
    }
}
