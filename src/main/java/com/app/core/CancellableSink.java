/*
 * Wraps a result callback so that, once cancel or onError has run, later data is no longer
 * forwarded; a late stream that is Closeable is closed quietly instead, and every other call
 * passes to the forwarding base through getDelegate.
 */
package com.app.core;

import java.io.Closeable;

/**
 * 可取消的Sink包装类，通过装饰器模式扩展ResultSinkCallback功能
 */
final class CancellableSink extends ForwardingSink {
    private final ResultSink.ResultSinkCallback delegate;
    /**
     * Set by both cancel and onError, and never cleared, so one failure or cancel blocks all later
     * loadData forwarding.
     */
    private boolean closed;

    public CancellableSink(ResultSink.ResultSinkCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loadData(DataFetcher2.StreamProvider data) {
        if (this.closed) {
            if (data instanceof Closeable) {
                Closeables.closeQuietly((Closeable) data);
            }
        } else {
            super.loadData(data);
        }
    }

    @Override
    public void cancel(boolean success) {
        this.closed = true;
        super.cancel(success);
    }

    @Override
    public void onError(Throwable error) {
        this.closed = true;
        super.onError(error);
    }

    @Override
    protected ResultSink.ResultSinkCallback getDelegate() {
        return this.delegate;
    }
}
