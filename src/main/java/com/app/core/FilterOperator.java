/*
 * Wraps a source publisher so that only values passing a predicate reach the subscriber.
 * Subscribing wraps the downstream subscriber in a FilterObserver and subscribes it to the source.
 * In unfused mode, onNext tests each value. In fused mode, onNext passes a null signal downstream,
 * and poll does the filtering as the downstream pulls from the queue.
 */
package com.app.core;

public final class FilterOperator<T> extends AbstractOperator<T, T> {
    final Predicate<? super T> predicate;

    public FilterOperator(Publisher3<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> t) {
        source.subscribe(new FilterObserver<T>(t, predicate));
    }

    static final class FilterObserver<T> extends BaseFuseableObserver<T, T> {
        final Predicate<? super T> predicate;

        FilterObserver(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Mode 0: not fused, values are filtered here
            if (sourceMode == 0) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    // A throwing predicate ends the stream through onError, and the value is
                    // dropped.
                    onError(e);
                    return;
                }

                if (b) {
                    downstream.onNext(t);
                }
            } else {
                // In fused mode the value waits in the queue, so a null only tells downstream to
                // call poll.
                downstream.onNext(null);
            }
        }

        @Override
        public T poll() throws Exception {
            for (;;) {
                T v = qs.poll();

                // Rejected values are skipped. The loop ends on the first match, or on null when
                // the queue is empty.
                if (v == null || predicate.test(v)) {
                    return v;
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            return requestFusionInternal(mode);
        }
    }
}
