/*
 * Thread pool that runs PriorityRunnable work in priority order and resizes itself to the current
 * network type. submit wraps each runnable in a PriorityTask, and the PriorityBlockingQueue orders
 * waiting tasks by its compareTo. updateForNetwork sets core and maximum size together, from 1
 * thread on GPRS or EDGE to 4 on Wi-Fi, WiMAX or Ethernet, with 3 for no connection, fast mobile
 * and unknown types. The pool starts at 3 threads.
 */
package com.app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class NetworkAwareExecutor extends ThreadPoolExecutor {

    private static final class PriorityTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityTask> {
        private final PriorityRunnable task;

        public PriorityTask(PriorityRunnable runnable) {
            super(runnable, null);
            task = runnable;
        }

        @Override
        public int compareTo(PriorityTask other) {
            // The queue takes the smallest element first, so a higher priority ordinal gives a
            // negative result and runs sooner; equal priorities fall back to sequence, e.g.
            // sequences 4 and 7 give -3 and the 4 task goes first.
            return this.task.getPriority() == other.task.getPriority()
                    ? this.task.sequence - other.task.sequence
                    : other.task.getPriority().ordinal() - this.task.getPriority().ordinal();
        }
    }

    private void setPoolSize(int poolSize) {
        // The core size may not pass the maximum, so a larger pool raises the maximum first.
        if (poolSize > getMaximumPoolSize()) setMaximumPoolSize(poolSize);
        setCorePoolSize(poolSize);
        // Setting the maximum after the core size lowers it when the pool shrinks, so core and
        // maximum always end up equal.
        setMaximumPoolSize(poolSize);
    }

    void updateForNetwork(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            setPoolSize(3);
            return;
        }

        int networkType = networkInfo.getType();
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        setPoolSize(3);
                        return;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setPoolSize(2);
                        return;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setPoolSize(1);
                        return;

                    default: {
                        setPoolSize(3);
                        return;
                    }
                }

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setPoolSize(4);
                return;

            default:
                setPoolSize(3);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The cast requires every submitted runnable to be a PriorityRunnable, otherwise
        // ClassCastException; wrapping gives the priority queue Comparable elements to order.
        PriorityTask ftask = new PriorityTask((PriorityRunnable) runnable);
        execute(ftask);
        return ftask;
    }

    NetworkAwareExecutor() {
        // Starts with 3 core and 3 maximum threads; the unbounded priority queue means extra work
        // waits in the queue instead of being rejected or adding threads.
        super(3, 3, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new ResourceHelper.ThreadFactory());
    }
}
