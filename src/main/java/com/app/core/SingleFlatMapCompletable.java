/*
 * Turns a single-value source into a Completable. When the source emits, the mapper picks a
 * CompletableSource, and that source's completion or error goes downstream. One FlatMapObserver
 * acts both as the source's observer and as the inner completable's observer. It keeps the current
 * upstream Disposable in its AtomicReference, so disposing it reaches whichever stage is active.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapCompletable<T> extends Completable
{
    final OtherSource<T> source;
    final Function2<? super T, ? extends CompletableSource> mapper;

    public SingleFlatMapCompletable(OtherSource<T> source, Function2<? super T, ? extends CompletableSource> mapper)
    {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer)
    {
        SingleFlatMapCompletable.FlatMapObserver<T> parent = new FlatMapObserver<>(observer, mapper);
        // Downstream receives its Disposable before the source is subscribed, so it can cancel
        // even if the source emits synchronously.
        observer.onSubscribe(parent);
        this.source.subscribe(parent);
    }

    static final class FlatMapObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, CompletableObserver, Disposable
    {
        final CompletableObserver downstream;

        final Function2<? super T, ? extends CompletableSource> mapper;

        FlatMapObserver(CompletableObserver actual, Function2<? super T, ? extends CompletableSource> mapper)
        {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose()
        {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed()
        {
            return DisposableHelper.isDisposed((Disposable)this.get());
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // Holds the current upstream: first the single source, later the inner completable
            // subscribed in onSuccess.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onSuccess(T value)
        {
            CompletableSource cs;
            try
            {
                // The mapper call and the null check share the try block. Whatever either throws
                // goes to onError once throwIfFatal has let fatal errors escape.
                cs = ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex)
            {
                Exceptions.throwIfFatal(ex);
                this.onError(ex);
                return;
            }

            // After dispose no inner subscription starts, and downstream gets no terminal event.
            if(!this.isDisposed())
            {
                cs.subscribe(this);
            }

        }

        @Override
        public void onError(Throwable e)
        {
            // Errors from the single source and from the inner completable both end here.
            this.downstream.onError(e);
        }

        @Override
        public void onComplete()
        {
            this.downstream.onComplete();
        }
    }
}
