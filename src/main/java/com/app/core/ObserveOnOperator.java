/*
 * Moves the delivery of a source's events onto a worker from the given Scheduler, or subscribes
 * directly when the scheduler is an ImmediateScheduler. The inner subscriber takes events on the
 * producer side, stores items in a queue (its own bounded one, or the source's when fusion is
 * agreed), records done and error, and calls schedule. schedule uses the inherited counter so that
 * only one drain runs on the worker at a time; extra signals only raise the counter, and the drain
 * loops until it has used them all. The drain either polls the queue and emits items itself, or,
 * when the downstream asked for fusion, sends onNext(null) so the downstream polls through poll,
 * clear and isEmpty.
 */
package com.app.core;

public final class ObserveOnOperator<T> extends AbstractObservable<T, T> {
    final Scheduler scheduler;
    final boolean delayError;
    /**
     * Used as the capacity of the queue that is created when the source offers no fusion.
     */
    final int bufferSize;

    public ObserveOnOperator(Publisher3<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        if (scheduler instanceof ImmediateScheduler) {
            source.subscribe(s);
        } else {
            Scheduler.Worker w = scheduler.createWorker();
            source.subscribe(new ObserveOnSubscriber<T>(s, w, delayError, bufferSize));
        }
    }

    static final class ObserveOnSubscriber<T> extends BasicIntQueueSubscription<T>
            implements Subscriber<T>, Runnable {

        final Subscriber<? super T> actual;
        final Scheduler.Worker worker;
        final boolean delayErrorFlag;
        final int prefetch;

        TaskQueue<T> queue;

        Disposable upstream;

        Throwable error;
        volatile boolean done;

        volatile boolean cancelled;

        /**
         * 0 when unfused, 1 for synchronous fusion and 2 for asynchronous fusion with the
         * upstream; in mode 2 the upstream fills the queue itself.
         */
        int sourceMode;
        boolean outputFused;

        ObserveOnSubscriber(Subscriber<? super T> actual, Scheduler.Worker worker, boolean delayErrorFlag, int prefetch) {
            this.actual = actual;
            this.worker = worker;
            this.delayErrorFlag = delayErrorFlag;
            this.prefetch = prefetch;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;

                if (d instanceof FuseableDisposable) {
                    @SuppressWarnings("unchecked")
                    Observable2<T> fuseable = (FuseableDisposable) d;

                    // mode 1: synchronous fusion, the source is already complete; mode 2: asynchronous fusion
                    int m = fuseable.requestFusion(7);
                    if (m == 1) {
                        sourceMode = m;
                        queue = fuseable;
                        // A synchronously fused source already holds all of its items, so the
                        // stream is marked done and one drain is started at once to empty it.
                        done = true;

                        actual.onSubscribe(this);

                        schedule();
                        return;

                    }
                    // In asynchronous mode no drain starts here; each onNext call from the source
                    // acts as the signal to drain.
                    if (m == 2) {
                        sourceMode = m;
                        queue = fuseable;

                        actual.onSubscribe(this);

                        return;
                    }
                }
                queue = new SpscArrayQueue<>(prefetch);

                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {

            if (done) {
                return;
            }

            // When fused asynchronously the item is already in the shared queue, so onNext only
            // wakes the drain.
            if (sourceMode != 2) {
                queue.offer(t);
            }
            schedule();
        }

        @Override
        public void onError(Throwable t) {

            // A second terminal signal cannot reach the downstream, so the error is passed to the
            // global RxJavaPlugins handler instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            // error is written before the volatile done, so a drain that reads done as true also
            // sees the error.
            error = t;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {

            if (done) {
                return;
            }
            done = true;
            schedule();
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;

                // Cancels upstream and stops the worker before the queue is touched, so no new
                // items or drains follow.
                upstream.dispose();
                worker.dispose();

                // If no drain is running, clear here; a running drain sees cancelled and clears
                // instead. With output fusion the downstream owns the queue and clears it itself.
                if (!outputFused && getAndIncrement() == 0) {

                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        void schedule() {
            // Only the call that moves the counter from 0 queues work; for example a signal that
            // arrives mid-drain moves it from 1 to 2, and the running drain loops once more
            // instead of a second drain being scheduled.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            if (outputFused) {
                drainWithoutSync();
            } else {
                drainNormal();
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Only asynchronous fusion is granted to the downstream; any request without that bit
            // gets 0 and normal emission.
            if ((mode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

        void drainWithoutSync() {
            int missed = 1;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;
                Throwable err = error;

                // Without delayErrorFlag an error ends the stream at once, before the downstream
                // is told to poll.
                if (!delayErrorFlag && d && err != null) {

                    actual.onError(err);
                    worker.dispose();
                    return;
                }

                // With output fusion no item is passed; the null onNext tells the downstream to
                // poll this subscriber's queue itself.
                actual.onNext(null);

                if (d) {
                    err = error;
                    if (err != null) {
                        actual.onError(err);
                    } else {
                        actual.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // Subtracts the signals this pass has handled; a nonzero result means more arrived
                // while draining, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        void drainNormal() {
            int missed = 1;

            TaskQueue<T> q = queue;
            Subscriber<? super T> a = actual;

            for (;;) {

                // Checked before polling so a cancel, or an eager error, ends the drain even when
                // items are still queued.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (;;) {
                    // done is read before polling, so done true followed by an empty poll proves
                    // that no item can still be on its way.
                    boolean d = done;
                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {

                        // A failing poll (from a fused source's queue) cancels upstream, drops
                        // what is queued and ends the stream with that error.
                        Exceptions.throwIfFatal(ex);
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true once the stream has ended here. Cancellation clears the queue; with
         * delayErrorFlag a finished stream ends only once the queue is empty, with the error if
         * there is one; otherwise an error ends it at once and drops queued items, and completion
         * waits until the queue is empty.
         */
        boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable err = error;
                if (delayErrorFlag) {
                    if (empty) {
                        if (err != null) {
                            a.onError(err);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    if (err != null) {

                        queue.clear();
                        a.onError(err);
                        worker.dispose();
                        return true;
                    } else
                    if (empty) {
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * clear, isEmpty and poll act on the queue directly; under output fusion the downstream
         * uses them to take items itself.
         */
        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public T poll() throws Exception {
            return queue.poll();
        }
    }
}
