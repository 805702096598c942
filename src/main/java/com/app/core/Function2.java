package com.app.core;

/** A function of two arguments: kotlin.jvm.functions.Function2 under the app's name. */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R>, Callback4<R> {
}
