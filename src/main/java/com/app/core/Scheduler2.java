/*
 * Contract for running a Runnable either now or after a given delay.
 */
package com.app.core;

public interface Scheduler2 {

    void postDelayed(long delay, Runnable runnable);

    void post(Runnable runnable);

}
