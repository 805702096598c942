/*
 * Turns the single value from a source into a stream of values: the source is subscribed with a
 * bridging object, and its one success value is mapped to an inner publisher. That inner publisher
 * is subscribed with the same bridging object, whose values, error and completion go straight to
 * the downstream observer. The bridge stores whichever upstream disposable is current, so
 * disposing it cancels the source before the value arrives and the inner publisher after.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapPublisher<T, R> extends Observable<R> {

    final Publisher<T> source;

    final Function2<? super T, ? extends Publisher3<? extends R>> mapper;

    public SingleFlatMapPublisher(Publisher<T> source, Function2<? super T, ? extends Publisher3<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer2<? super R> observer) {
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<T, R>(observer, mapper);
        // Downstream receives its disposable before the source is subscribed, so it can cancel
        // even if the source signals at once.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    /**
     * Acts as a SingleObserver toward the source and as an Observer2 toward the inner publisher;
     * the AtomicReference holds the current upstream disposable.
     */
    static final class FlatMapSubscriber<T, R>
            extends AtomicReference<Disposable>
            implements Observer2<R>, SingleObserver<T>, Disposable {

        final Observer2<? super R> downstream;

        final Function2<? super T, ? extends Publisher3<? extends R>> mapper;

        FlatMapSubscriber(Observer2<? super R> actual, Function2<? super T, ? extends Publisher3<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The inner publisher subscribes this same object after the source, so its disposable
            // takes the place of the source's.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onSuccess(T value) {
            Publisher3<? extends R> p;

            try {
                // A null publisher from the mapper becomes an exception here and reaches
                // downstream as an error, like any exception the mapper throws.
                p = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                // Fatal errors are rethrown rather than delivered; any other exception ends the
                // stream through onError without subscribing anything.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Reuses this object as the inner observer, so its onSubscribe swaps the stored
            // disposable.
            p.subscribe(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Checks the stored disposable, so it reports true after dispose() whether the source
            // or the inner publisher was held.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onNext(R value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
