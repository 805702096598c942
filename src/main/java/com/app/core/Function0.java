package com.app.core;

/** A function of no arguments: kotlin.jvm.functions.Function0 under the app's name. */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R>, Callback4<R> {
}
