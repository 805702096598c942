/*
 * Atomic holder for a throwable. Adding and terminating are both delegated to ExceptionHelper,
 * which works on this reference.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorCollector extends AtomicReference<Throwable> {

    public boolean addThrowable(Throwable newError) {
        return ExceptionHelper.addThrowable(this, newError);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
