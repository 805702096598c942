/*
 * Wraps Collections.singleton, an immutable one-element set, and checks the result with Intrinsics
 * before returning it.
 */
package com.app.core;

import java.util.Collections;
import java.util.Set;

class Sets {
    public static final <T> Set<T> singleton2(T element) {
        Set set = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }
}
