/*
 * Shared one-argument function object that accepts a list of CalendarEvent results and discards
 * them.
 */
package com.app.core;

import java.util.List;

final class IgnoreResultHandler extends Lambda implements Function1 {
    public static final IgnoreResultHandler INSTANCE = new IgnoreResultHandler();

    /**
     * The body does nothing, so invoke only casts its argument and returns Unit.INSTANCE.
     */
    public final void ignoreResult(List<CalendarEvent> results) {
    }

    IgnoreResultHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ignoreResult((List<CalendarEvent>) o);
        return Unit.INSTANCE;
    }
}
