/*
 * Multicasts each item, completion or error to the current subscribers. Subscribers sit in an
 * immutable array inside an AtomicReference that add and remove replace through compareAndSet
 * retry loops, so onNext iterates a snapshot without locking. Termination swaps in the TERMINATED
 * sentinel, after which new subscribers get the stored error or completion at once, and each
 * PublishSubscription removes itself from the array when disposed.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends AbstractTypedBase<T> {
    
    
    final AtomicReference<PublishSubscription<T>[]> subscribers;
    
    /**
     * TERMINATED and EMPTY are both zero-length, so the code tells them apart by reference, never
     * by length.
     */
    final static PublishSubscription[] TERMINATED = new PublishSubscription[0];
    final static PublishSubscription[] EMPTY = new PublishSubscription[0];

    /**
     * Written before the terminating swap in onError, so a late subscriber that reads TERMINATED
     * also sees it; null there means completion.
     */
    Throwable throwable;

    PublishSubject() {
        subscribers = new AtomicReference<>(EMPTY);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // An upstream disposable arriving after termination is disposed at once.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.OooO0OO(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        for (PublishSubscription<T> subscription : subscribers.get()) {
            subscription.next(t);
        }
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        PublishSubscription<T> subscription = new PublishSubscription<>(observer, this);
        // onSubscribe runs before add so the observer may dispose early; that dispose finds
        // nothing to remove, hence the isDisposed check after adding.
        observer.onSubscribe(subscription);
        if (add(subscription)) {
            if (subscription.isDisposed()) {
                remove(subscription);
            }
        } else {
            Throwable e = throwable;
            if (e != null) {
                observer.onError(e);
            }
            else {
                observer.onComplete();
            }
        }
    }

    void remove(PublishSubscription<T> publishSubscription) {
        //noinspection unchecked
        PublishSubscription<T>[] a, b;
        do {
            a = subscribers.get();
            // There is nothing to remove from a terminated or empty array.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == publishSubscription) {
                    j = i;
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            else if (n == 1) {
                // Removing the last subscriber reuses EMPTY instead of allocating a new
                // zero-length array.
                b = EMPTY;
            }
            else {
                b = new PublishSubscription[n - 1];
                // Copies around index j: for [s0, s1, s2] with j = 1, s0 goes to b[0] and s2 to
                // b[1].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
        } while (!subscribers.compareAndSet(a, b));
    }

    boolean add(PublishSubscription<T> publishSubscription) {
        //noinspection unchecked
        PublishSubscription<T>[] a, b;
        do {
            a = subscribers.get();
            // After termination add refuses, so subscribeActual delivers the terminal event
            // directly.
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            //noinspection unchecked, rawtypes
            b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = publishSubscription;
        } while (!subscribers.compareAndSet(a, b));
        return true;
    }

    /**
     * Terminates the {@link Observer2} subscribers by calling {@link Observer2#onComplete()}. Subsequent calls to {@link #onComplete()} will have no effect.
     */
    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        // getAndSet hands the live array to one caller only; a concurrent second onComplete
        // receives TERMINATED, an empty array, so no subscriber is completed twice.
        for (PublishSubscription<T> subscription : subscribers.getAndSet(TERMINATED)) {
            subscription.complete();
        }
    }

 
    @Override
    public void onError(Throwable e) {
        ObjectHelper.OooO0OO(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (subscribers.get() == TERMINATED) {
            // A second error after termination goes to RxJavaPlugins.OooOOOO instead of any
            // observer.
            RxJavaPlugins.OooOOOO(e);
            return;
        }
        throwable = e;
        for (PublishSubscription<T> subscription : subscribers.getAndSet(TERMINATED)) {
            subscription.error(e);
        }
    }

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<>();
    }

    /**
     * The AtomicBoolean value is the disposed flag: false while active, true once disposed.
     */
    static final class PublishSubscription<T> extends AtomicBoolean implements Disposable {
        
        
        final Observer2<? super T> observer;
        
        final PublishSubject<T> subject;

        PublishSubscription(Observer2<? super T> observer, PublishSubject<T> subject) {
            this.observer = observer;
            this.subject = subject;
        }
//region Observer methods
        /**
         * @see Observer2#onComplete()
         */
        public void complete() {
            if (!get()) {
                observer.onComplete();
            }
        }

        
        /**
         * @see Observer2#onError(Throwable)
         */
        public void error(Throwable e) {
            // An error for an already disposed subscription is routed to RxJavaPlugins.OooOOOO
            // instead of being dropped.
            if (get()) {
                RxJavaPlugins.OooOOOO(e);
            }
            else {
                observer.onError(e);
            }
        }

        
        /**
         * @see Observer2#onNext(Object)
         */
        public void next(T t) {
            if (!get()) {
                observer.onNext(t);
            }
        }
//endregion

//region Disposable methods
        /**
         * @see Disposable#dispose()
         */
        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call remove the subscription from the
            // subject.
            if (compareAndSet(false, true)) {
                subject.remove(this);
            }
        }

        /**
         * @see Disposable#isDisposed()
         */
        @Override
        public boolean isDisposed() {
            return get();
        }
//endregion
    }
}
