package com.app.core;

import java.io.Serializable;

/**
 * Source of int values with a shared default instance.
 */
public abstract class DefaultValue {

    public abstract int getLevel();

    public static final Companion Companion = new Companion(null);

    /**
     * The default is created once when the class initializes.
     */
    private static final DefaultValue DEFAULT = PlatformDefaults.INSTANCE.createDefault();

    /**
     * Returns the shared default instance.
     */
    public static DefaultValue getDefault() {
        return DEFAULT;
    }

    /**
     * Delegates to the shared default instance.
     */
    public static final class Companion extends DefaultValue implements Serializable {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public int getLevel() {
            // The Companion delegates to the default instance, so that default must never be a
            // Companion, or this call would recurse without end.
            DefaultValue defaultlevel = DefaultValue.getDefault();
            return defaultlevel.getLevel();
        }
    }
}
