package com.app.core;

/** A function of one argument: kotlin.jvm.functions.Function1 under the app's name. */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R>, Callback4<R> {
}
