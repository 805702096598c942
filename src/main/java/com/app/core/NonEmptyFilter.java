/*
 * Rx predicate that drops empty script text after the download; a null value fails the not-null
 * check instead of being filtered out.
 */
package com.app.core;

import android.text.TextUtils;

final class NonEmptyFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    NonEmptyFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !TextUtils.isEmpty(it);
    }
}
