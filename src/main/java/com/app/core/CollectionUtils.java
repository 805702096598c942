package com.app.core;

import java.util.Collection;

/** Kotlin's Collection?.isNullOrEmpty() for the app's Java classes. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
