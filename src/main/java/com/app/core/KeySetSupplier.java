/*
 * Exposes the keys of one registry as a key-set provider by delegating to its static accessor.
 */
package com.app.core;

import java.util.Set;

final class KeySetSupplier implements KeySetProvider {

    KeySetSupplier(KeyRegistry keyRegistry) {
        this.owner = keyRegistry;
    }
    final KeyRegistry owner;

    @Override
    public final Set keySet() {
        return KeyRegistry.keysOf(owner);
    }
}
