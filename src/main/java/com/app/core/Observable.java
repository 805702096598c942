/*
 * Base of a reactive stream type. Each operator method checks its arguments, wraps this source in
 * an operator object, and returns what RxJavaPlugins.onObservableAssembly, or its Single or
 * Completable variant, gives back. Nothing runs until subscribe, which lets the plugin swap the
 * observer and then calls subscribeActual, the one method subclasses implement. The overloads near
 * the end fill in defaults and forward to the fuller methods.
 */
package com.app.core;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class Observable<T> implements Publisher3<T> {

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        ObjectHelper.requireNonNull(source, "source is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableCreate<T>(source));
    }

    /**
     * Requires all four callbacks non-null; in this class only doOnNext calls it, passing no-op
     * actions for the other three.
     */
    private Observable<T> doOnEach(
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action2 onComplete,
            Action2 onAfterTerminate) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onAfterTerminate, "onAfterTerminate is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableDoOnEach<T>(this, onNext, onError, onComplete, onAfterTerminate));
    }

    /**
     * The supplier is not called here; it is handed to ObservableDefer unevaluated.
     */
    public static <T> Observable<T> defer(Callable<? extends T> supplier) {
        ObjectHelper.requireNonNull(supplier, "supplier is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableDefer<>(supplier));
    }

    public static <T> Observable<T> fromIterable(Iterable<? extends T> source) {
        ObjectHelper.requireNonNull(source, "source is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableFromIterable<T>(source));
    }

    /**
     * A null item is rejected when the Observable is built, before any subscriber exists.
     */
    public static <T> Observable<T> just(T item) {
        ObjectHelper.requireNonNull(item, "The item is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableJust<T>(item));
    }

    @Override
    public final void subscribe(Observer2<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            // The plugin may return a different observer; a null return is caught by the next
            // check, before subscribeActual runs.
            observer = RxJavaPlugins.onSubscribe(this, observer);

            ObjectHelper.requireNonNull(observer, "Plugin returned null Observer");

            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);

            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Observer2<? super T> observer);

    public final Observable<T> mergeWith(OtherSource<? extends T> other) {
        ObjectHelper.requireNonNull(other, "other is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableMergeWith<>(this, other));
    }

    public final Observable<T> defaultIfEmpty(T defaultItem) {
        ObjectHelper.requireNonNull(defaultItem, "defaultItem is null");
        return concatWith(just(defaultItem));
    }

    /**
     * A negative index is rejected at assembly time, before any subscription; the null argument is
     * passed as the operator's default item.
     */
    public final Single<T> elementAt(long index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was " + index);
        }
        return RxJavaPlugins.onSingleAssembly(new ObservableElementAt<>(this, index, null));
    }

    public final Observable<T> filter(Predicate<? super T> predicate) {
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        return RxJavaPlugins.onObservableAssembly(new FilterOperator<T>(this, predicate));
    }

    public final <R> Observable<R> flatMap(Function2<? super T, ? extends Publisher<? extends R>> mapper, boolean delayErrors) {
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableFlatMap<>(this, mapper, delayErrors));
    }

    public final <K, V> Observable<GroupedObservable<K, V>> groupBy(
            Function2<? super T, ? extends K> keySelector,
            Function2<? super T, ? extends V> valueSelector,
            boolean delayError,
            int bufferSize
    ) {
        ObjectHelper.requireNonNull(keySelector, "keySelector is null");
        ObjectHelper.requireNonNull(valueSelector, "valueSelector is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        return RxJavaPlugins.onObservableAssembly(new ObservableGroupBy<>(this, keySelector, valueSelector, bufferSize, delayError));
    }

    public final Observable<T> observeOn(Scheduler scheduler, boolean delayError, int bufferSize) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        return RxJavaPlugins.onObservableAssembly(new ObserveOnOperator<T>(this, scheduler, delayError, bufferSize));
    }

    public final <R> Observable<R> map(Function2<? super T, ? extends R> mapper) {
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return RxJavaPlugins.onObservableAssembly(new MapObservable<T, R>(this, mapper));
    }

    public final Disposable subscribeWith(Consumer<? super T> onNext,
                                          Consumer<? super Throwable> onError,
                                          Action2 onComplete,
                                          Consumer<? super Disposable> onSubscribe) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");

        // The returned Disposable is the same LambdaObserver object passed to subscribe.
        LambdaObserver ls = new LambdaObserver<T>(onNext, onError, onComplete, onSubscribe);

        subscribe(ls);

        return ls;
    }

    public final Observable<T> subscribeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableSubscribeOn<T>(this, scheduler));
    }

    public final Observable<T> concatWith(Publisher3<? extends T> other) {
        ObjectHelper.requireNonNull(other, "other is null");
        return RxJavaPlugins.onObservableAssembly(new ObservableConcatWith<T>(this, other));
    }

    public final Single<List<T>> toList(int capacityHint) {
        ObjectHelper.verifyPositive(capacityHint, "capacityHint");
        return RxJavaPlugins.onSingleAssembly(new ObservableToList<T, List<T>>(this, capacityHint));
    }

    /**
     * Default buffer size for the groupBy and observeOn overloads below; the value comes from
     * Bufferings.
     */
    public static int bufferSize() {
        return Bufferings.bufferSize();
    }

    public final Observable<T> doOnNext(Consumer<? super T> onNext) {
        // Only onNext comes from the caller; error, complete and after-terminate are filled with
        // EmptyActions no-ops.
        return doOnEach(onNext, EmptyActions.emptyConsumer(), EmptyActions.EMPTY_ACTION, EmptyActions.EMPTY_ACTION);
    }

    public final Single<T> first() {
        // Same as elementAt(0), so it carries the same null default item.
        return elementAt(0);
    }

    public final <R> Observable<R> flatMap(Function2<? super T, ? extends Publisher<? extends R>> mapper) {
        return flatMap(mapper, false);
    }

    public final <K, V> Observable<GroupedObservable<K, V>> groupBy(Function2<? super T, ? extends K> keySelector,
                                                                    Function2<? super T, ? extends V> valueSelector) {
        // Defaults: errors are not delayed, and the buffer is bufferSize().
        return groupBy(keySelector, valueSelector, false, bufferSize());
    }

    public final Completable ignoreElements() {
        return RxJavaPlugins.onCompletableAssembly(new ObservableBridge<T>(this));
    }

    public final Single<T> single() {
        // Built with a null default item, as elementAt is.
        return RxJavaPlugins.onSingleAssembly(new ObservableSingle<T>(this, null));
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        return observeOn(scheduler, false, bufferSize());
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // No completion or subscription callback is given; EmptyActions fills both.
        return subscribeWith(onNext, onError, EmptyActions.EMPTY_ACTION, EmptyActions.emptyConsumer());
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        // With no error consumer given, errors go to EmptyActions.DEFAULT_ERROR_CONSUMER.
        return subscribeWith(onNext, EmptyActions.DEFAULT_ERROR_CONSUMER, EmptyActions.EMPTY_ACTION, EmptyActions.emptyConsumer());
    }

    public final Single<List<T>> toList() {
        // 16 is passed as the capacity hint, which toList(int) checks with
        // ObjectHelper.verifyPositive.
        return toList(16);
    }
}
