/*
 * Delivers a client stream once request metadata is ready, and can hand out a placeholder before
 * then. Exactly one of apply or fail finishes it: apply merges extra headers and asks the
 * transport for a real call, while fail wraps the error in a FailedOperation. createDelayedStream
 * and finalizeStream race under one lock on realStream, and whichever runs first picks the path.
 * The listener's onComplete runs after the stream is handed over on either path.
 */
package com.app.core;

import static com.app.core.Preconditions.checkArgument;
import static com.app.core.Preconditions.checkNotNull;
import static com.app.core.Preconditions.checkState;

final class DeferredClientStream extends CallCredentials.MetadataApplier {

    private final Object lock = new Object();
    private final CallOptions callOptions;
    private final StreamTracer[] tracers;
    private final Context2 context;
    private final CompletionListener listener;
    private final ClientTransport transport;
    private final MethodDescriptor<?, ?> method;
    private final ErrorDetails headers;

    private VideoTaskView realStream;

    @SuppressWarnings("GuardedBy")
    DelayedStream delayedStream;

    @SuppressWarnings("GuardedBy")
    boolean finalized;

    public interface CompletionListener {
        void onComplete();
    }


    DeferredClientStream(
            ClientTransport transport,
            MethodDescriptor<?, ?> method,
            ErrorDetails headers,
            CallOptions callOptions,
            CompletionListener listener,
            StreamTracer[] tracers) {
        this.transport = transport;
        this.method = method;
        this.headers = headers;
        this.callOptions = callOptions;
        // Captured at construction and switched around newCall in apply, so the call is made in
        // this context whatever thread apply runs on.
        this.context = Context2.current();
        this.listener = listener;
        this.tracers = tracers;
    }

    /**
     * Hands the given stream over, either directly or through the delayed stream created earlier.
     */
    private void finalizeStream(VideoTaskView stream) {
        // The finalized flag makes a second apply or fail fail before any call is created.
        checkState(!finalized, "already finalized");
        finalized = true;

        boolean savedDirectly;
        synchronized (lock) {
            // Null means no placeholder was handed out, so the real stream is stored and later
            // createDelayedStream calls return it directly.
            if (realStream == null) {
                realStream = stream;
                savedDirectly = true;
            } else {
                savedDirectly = false;
            }
        }
        if (savedDirectly) {
            listener.onComplete();
            return;
        }
        // A delayed stream was handed out already; pass the real stream on to it.
        checkState(delayedStream != null, "delayedStream is null");
        // Any Runnable returned by finalizeWith is run here, outside the lock.
        Runnable runnable = delayedStream.finalizeWith(stream);
        if (runnable != null) {
            runnable.run();
        }
        listener.onComplete();
    }

    @Override
    public void apply(ErrorDetails headers) {
        checkState(!finalized, "apply() or fail() already called");
        checkNotNull(headers, "headers");

        // The caller's headers are merged into the ones given at construction, and that merged set
        // goes to newCall.
        this.headers.merge(headers);
        Context2 origContext = context.detach();
        VideoTaskView realStream;
        try {
            realStream = transport.newCall(method, this.headers, callOptions, tracers);
        } finally {
            // The finally block restores the previous context even when newCall throws.
            context.attach(origContext);
        }
        finalizeStream(realStream);
    }

    @Override
    public void fail(ErrorInfo reason) {
        // An OK status is rejected because fail must carry an error.
        checkArgument(!reason.isOk(), "Cannot fail with OK status");
        checkState(!finalized, "apply() or fail() already called");
        finalizeStream(new FailedOperation(Closeables.toStatus(reason), tracers));
    }

    @SuppressWarnings("GuardedBy")
    VideoTaskView createDelayedStream() {
        synchronized (lock) {
            if (realStream != null) {
                return realStream;
            }
            // Storing the placeholder in realStream tells a later finalizeStream to forward the
            // real stream to it.
            delayedStream = new DelayedStream();
            VideoTaskView ret = delayedStream;
            realStream = delayedStream;
            return ret;
        }
    }

}
