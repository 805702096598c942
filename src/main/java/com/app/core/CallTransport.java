/*
 * Declares a transport that reports progress and failure to callbacks run on a chosen executor,
 * and creates one call object per method invocation.
 */
package com.app.core;

import java.util.concurrent.Executor;

public interface CallTransport extends Instrumented<Object> {

    public interface Callback {
        void onProgress(long progress);

        void onFailure(Throwable cause);
    }

    void addCallback(Callback callback, Executor executor);

    VideoTaskView newCall(MethodSpec<?, ?> method, ErrorDetails errorDetails, CallSettings callSettings, TraceHook[] traceHooks);
}
