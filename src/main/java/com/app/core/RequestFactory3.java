/*
 * Wraps a supplier in a holder that runs it at most once with success: the first getValue calls it
 * under the holder's lock and caches the result for later reads.
 */
package com.app.core;

/**
 * Makes a ValueHolder whose value the supplier computes on the first read, once, under a lock.
 */
public final class RequestFactory3 {
    private RequestFactory3() {
    }

    public static <T> ValueHolder<T> create(ResultSupplier<T> supplier) {
        Intrinsics.checkNotNullParameter(supplier, "initializer");
        return new LazyHolder<>(supplier);
    }

    private static final class LazyHolder<T> extends ValueHolder<T> {
        private ResultSupplier<T> supplier;
        private T computed;

        LazyHolder(ResultSupplier<T> supplier) {
            super(null);
            this.supplier = supplier;
        }

        @Override
        public synchronized T getValue() {
            // A null supplier marks the value as computed. If get2 throws, supplier stays set and
            // the next read tries again.
            if (supplier != null) {
                computed = supplier.get2();
                supplier = null;
            }
            return computed;
        }
    }
}
