package com.app.core;

/** The common type of the app's function interfaces: kotlin.Function under the app's name. */
public interface Callback4<R> extends kotlin.Function<R> {
}
