/*
 * Fold step that reports whether a coroutine context holds any StateHolder element. It is used by
 * ExpressionUtils starting from false.
 */
package com.app.core;

import kotlin.coroutines.CoroutineContext;

final class FlagFold extends Lambda<Boolean> implements Function2<Boolean, CoroutineContext.Element, Boolean> {
    public static final FlagFold INSTANCE = new FlagFold();

    FlagFold() {
        super(2);
    }

    public final Boolean accumulate(boolean found, final CoroutineContext.Element element) {
        boolean instance;
        // Result is found or holder. For example, false with a StateHolder gives true, and true
        // stays true for every later element.
        if (!found && !(element instanceof StateHolder)) {
            instance = false;
        } else {
            instance = true;
        }
        return instance;
    }

    @Override
    public Boolean invoke(Boolean found, CoroutineContext.Element element) {
        return accumulate(found, element);
    }
}
