/*
 * Declares a flow that emits values to a collector, taking a continuation handle and returning an
 * Object.
 */
package com.app.core;

public interface ValueFlow<T> {
    Object emit(ValueCollector<? super T> collector, ResumeHandle<? super UnitValue> continuation);
}
