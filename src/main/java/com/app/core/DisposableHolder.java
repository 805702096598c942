/*
 * A Disposable slot backed by an AtomicReference, with every operation delegated to RxJava's
 * DisposableHelper.
 */
package com.app.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHolder extends AtomicReference<Disposable> implements Disposable {
    public DisposableHolder() {
    }

    public DisposableHolder(Disposable initialValue) {
        lazySet(initialValue);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * replace leaves the old value undisposed, while update uses DisposableHelper.set, which
     * disposes it; if the holder is already disposed, both dispose the new value and return false.
     */
    public boolean replace(Disposable value) {
        return DisposableHelper.replace(this, value);
    }

    public boolean update(Disposable value) {
        return DisposableHelper.set(this, value);
    }
}
