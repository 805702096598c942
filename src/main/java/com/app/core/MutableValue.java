/*
 * Readable and writable value holder that also extends both collector interfaces.
 */
package com.app.core;

public interface MutableValue<T> extends FlowCollector, FlowCollector2 {
    T getValue();

    void setValue(T value);
}
