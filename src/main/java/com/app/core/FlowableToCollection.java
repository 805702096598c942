/*
 * Collects every value from a BufferConfig source into one collection and emits that collection
 * once to a SingleObserver. subscribeActual first obtains a fresh collection from the supplier and
 * only then subscribes a ToCollectionSubscriber, which adds each onNext value and hands the
 * collection to onSuccess on completion. The subscriber also acts as the Disposable the observer
 * receives. Its subscription field is shared state: it is set to SubscriptionHelper.CANCELLED on
 * dispose, error or completion, and isDisposed reads it.
 */
package com.app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Collect all values from a Flowable into a single collection and signal it.
 *
 * @param <T> the source value type
 * @param <U> the target collection type
 */
public final class FlowableToCollection<T, U extends Collection<? super T>> extends Single<U> {

    final BufferConfig<T> source;

    final Callable<U> collectionSupplier;

    @SuppressWarnings("unchecked")
    public FlowableToCollection(BufferConfig<T> source) {
        // The supplier from Suppliers.arrayListSupplier is cast unchecked to Callable<U>, so a U
        // that does not match the supplied collection fails only where the result is used.
        this(source, (Callable<U>) Suppliers.<T>arrayListSupplier());
    }

    public FlowableToCollection(BufferConfig<T> source, Callable<U> collectionSupplier) {
        this.source = source;
        this.collectionSupplier = collectionSupplier;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void subscribeActual(SingleObserver<? super U> observer) {
        U collection;

        try {
            // Each subscription gets its own collection. A throwing supplier or a null result is
            // routed to the observer as an error, and the source is then never subscribed.
            collection = ObjectHelper.requireNonNull(collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            // Fatal throwables are rethrown here rather than delivered to the observer.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        source.subscribe(new ToCollectionSubscriber<T, U>(observer, collection));
    }

    static final class ToCollectionSubscriber<T, U extends Collection<? super T>>
    implements FlowableSubscriber<T>, Disposable {
        final SingleObserver<? super U> downstream;

        ProgressCancelable subscription;

        U collection;

        ToCollectionSubscriber(SingleObserver<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(ProgressCancelable s) {
            if (SubscriptionHelper.setOnce(this.subscription, s)) {
                this.subscription = s;
                // The observer receives this object as its Disposable before
                // onProgress(Long.MAX_VALUE) is called on the new subscription.
                downstream.onSubscribe(this);

                s.onProgress(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // Dropping the reference means a failed run never exposes the partly filled
            // collection.
            collection = null;
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            subscription = SubscriptionHelper.CANCELLED;
            // The collection is handed over as is; later onNext calls would still add to that same
            // instance.
            downstream.onSuccess(collection);
        }
    }
}
