package com.app.core;

/**
 * Declares no methods of its own; R is passed on to Callback4.
 */
public interface Function10<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends Callback4<R> {

    /* 10-argument functional interface */
}
