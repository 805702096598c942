/*
 * Adds no methods to Callback4; the eight P type parameters go unused here.
 */
package com.app.core;

public interface OctaFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Callback4<R> {
}
