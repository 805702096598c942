/*
 * Declares a one-method mapping from F to T that redeclares equals.
 */
package com.app.core;

import androidx.annotation.Nullable;

public interface Function<F, T> {
    T apply(F input);

    @Override
    boolean equals(@Nullable Object object);
}
