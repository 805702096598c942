/*
 * Interface naming seven parameter types and a result, adding nothing to Callback4.
 */
package com.app.core;

public interface SevenArgFunction<
    P1,
    P2,
    P3,
    P4,
    P5,
    P6,
    P7,
    R
    > extends Callback4<R> {
}
