/*
 * Declares a generic queue contract whose poll may throw checked exceptions.
 */
package com.app.core;

public interface TaskQueue<T> {
    boolean offer(T value);
    T poll() throws Exception;
    void clear();
    boolean isEmpty();
}
