/*
 * Holds one boolean fixed at construction and read through getEnabled.
 */
package com.app.core;

public final class ToggleFlag {
    private final boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
