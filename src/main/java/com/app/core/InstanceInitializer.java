/*
 * Zero-argument function that builds a new PreviewManager; the lazy singleton in PreviewManager
 * calls it on first access.
 */
package com.app.core;

final class InstanceInitializer extends Lambda<PreviewManager> implements Function0<PreviewManager> {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    InstanceInitializer() {
        super(0);
    }

    @Override
    public final PreviewManager invoke() {
        return new PreviewManager(null);
    }
}
