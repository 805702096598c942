package com.app.core;

public final class EqualityUtil {
    /**
     * Two sources are equal when their map views are equal.
     */
    static boolean equalsByKey(MultiMapSource<?, ?> collection, Object object) {
        if (object == collection) {
            return true;
        } else if (object instanceof MultiMapSource) {
            MultiMapSource<?, ?> that = (MultiMapSource<?, ?>) object;
            return collection.asMap().equals(that.asMap());
        }
        return false;
    }
}
