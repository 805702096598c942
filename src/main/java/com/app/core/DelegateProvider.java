/*
 * Holds a Provider whose delegate is set once, possibly after creation. Until then get() returns
 * null from a sentinel provider, and addListener chains each listener into one pending listener
 * that setDelegate runs with the delegate. Once the delegate is set, addListener calls the new
 * listener at once. The lock guards the listener chain and the swap from the sentinel to the
 * delegate.
 */
package com.app.core;

class DelegateProvider<T> implements Provider<T>, Delegate<T> {
    private static final DelegateListener<Object> NO_OP_LISTENER =
            provider -> {
            };

    private static final Provider<Object> UNINITIALIZED_PROVIDER = () -> null;

    /**
     * Volatile so the unlocked checks in addListener and setDelegate see a delegate written under
     * the lock.
     */
    private volatile Provider<T> provider;

    private DelegateListener<T> listener;

    private DelegateProvider(DelegateListener<T> listener, Provider<T> provider) {
        this.listener = listener;
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    static <T> DelegateProvider<T> uninitialized() {
        return new DelegateProvider(NO_OP_LISTENER, UNINITIALIZED_PROVIDER);
    }

    static <T> DelegateProvider<T> of(Provider<T> provider) {
        return new DelegateProvider<>(null, provider);
    }

    @Override
    public T get() {
        return provider.get();
    }

    @Override
    public void addListener(DelegateListener<T> listener) {
        Provider<T> currentValue = provider;
        if (currentValue != UNINITIALIZED_PROVIDER) {
            // Already initialized, report original.
            listener.handle(currentValue);
            return;
        }

        Provider<T> local;
        synchronized (this) {
            currentValue = provider;
            if (currentValue != UNINITIALIZED_PROVIDER) {
                // currentValue holds the new delegate.
                local = currentValue;
            } else {
                // chain the listeners together and delegate update until later.
                DelegateListener<T> previous = this.listener;
                // The new chain runs the previous one first, so after adding A then B the order is
                // the no-op, A, then B.
                this.listener = delegate -> DelegateProvider.dispatch(previous, listener, delegate);
                return;
            }
        }

        // Release lock and report when already initialized.
        listener.handle(local);
    }

    void setDelegate(Provider<T> delegate) {
        if (provider != UNINITIALIZED_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        DelegateListener<T> localListener;
        // Taking the chain and setting the delegate in one locked step means a concurrent
        // addListener either joins this chain or sees the delegate; the chain runs after the lock
        // is released.
        synchronized (this) {
            localListener = listener;
            listener = null;
            provider = delegate;
        }

        localListener.handle(delegate);
    }

    private static <T> void dispatch(
            DelegateListener<T> l1, DelegateListener<T> l2, Provider<T> delegate) {
        l1.handle(delegate);
        l2.handle(delegate);
    }
}
