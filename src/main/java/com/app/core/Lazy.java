/*
 * Provider that calls its supplier once, on the first get, and returns the cached result
 * afterwards. It uses double-checked locking on a volatile sentinel.
 */
package com.app.core;

public class Lazy<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;

    private volatile Provider<T> supplier;

    public Lazy(Provider<T> provider) {
        this.supplier=provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object current = value;

        if (current == UNINITIALIZED) {
            synchronized (this) {
                current = value;
                // The second check under the lock stops two racing threads from both calling the
                // supplier.
                if (current == UNINITIALIZED) {
                    current = supplier.get();
                    value = current;
                    supplier = null; //Release supplier function.
                }
            }
        }

        return (T)current;
    }
}
