package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A completable observer that reports completion and errors through callbacks.
 */
public final class CompletionCallbackObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Consumer<Throwable> {

    /** Receives the errors passed to {@link #onError}. */
    final Consumer<? super Throwable> onErrorConsumer;
    final Action2 completeAction;

    /**
     * Creates an observer that reports errors through {@link #accept}.
     */
    public CompletionCallbackObserver(Action2 onComplete) {
        // With no error consumer given, errors reach accept and are reported as
        // OnErrorNotImplementedException.
        this.onErrorConsumer = this;
        this.completeAction = onComplete;

    }

    /**
     * Creates an observer with a specific error consumer.
     * @param onError the error consumer
     */
    public CompletionCallbackObserver(
            Consumer<? super Throwable> onError, Action2 onComplete) {
        this.onErrorConsumer = onError;
        this.completeAction = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A second subscription is disposed and reported instead of replacing the first.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onComplete() {
        try {
            completeAction.run();
        } catch (Throwable ex) {
            // Fatal errors are rethrown, while others go to the global handler and are not passed
            // to the caller.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

        // The observer is marked disposed only after the callback, so isDisposed stays false while
        // the callback runs.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void accept(Throwable e) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
