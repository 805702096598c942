/*
 * Declares a callback that merges one result into an accumulator.
 */
package com.app.core;

public interface Combiner<TInput, TResult> {

    TInput combine(TInput accumulator, TResult here);
}
