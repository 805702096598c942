/*
 * Exposes the interceptor list held by CachedListHolder through a static accessor.
 */
package com.app.core;

import java.util.List;

public final class Interceptors {
    public static List<Interceptor> getAll() {
        return CachedListHolder.takeList();
    }
}
