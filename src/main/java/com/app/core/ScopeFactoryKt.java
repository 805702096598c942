/*
 * Builds MutableValueStore instances: of fills a new store with a copy of the given pairs, while
 * createMutable returns a new store whose second constructor flag is true.
 */
package com.app.core;

import java.util.Arrays;

public final class ScopeFactoryKt {

    public static final  MutableValueStore of(ValueStore.Pair<?>... pairs) {
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        MutableValueStore scopeRegistry = new MutableValueStore(null, false, 1, null);
        scopeRegistry.putAll(Arrays.copyOf(pairs, pairs.length));
        return scopeRegistry;
    }

    public static final ValueStore createMutable() {
        return new MutableValueStore(null, true, 1, null);
    }
}
