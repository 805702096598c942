package com.app.core;

import java.util.Collections;
import java.util.Map;

/**
 * Base class for builders that hand an unmodifiable view of their values
 * to the object they create.
 *
 * <p>Calling {@link #build()} freezes the map and returns the
 * {@link MetricsSource} supplied by the subclass.</p>
 */
 abstract class ModelBuilder {
    /**
     * @return the map of configured values
     */
    abstract Map getValues();

    /**
     * Installs the unmodifiable view of the configured values.
     *
     * @param values unmodifiable view of the configured values
     * @return a builder for chaining
     */
    abstract ModelBuilder setValues(Map values);

    /**
     * @param level the value to set
     * @return a builder for chaining
     */
    abstract ModelBuilder setLevel(int level);

    /**
     * Creates the final instance.
     *
     * @return newly created instance
     */
    abstract MetricsSource create();

    /**
     * Freezes the configured values and produces a new {@link MetricsSource}.
     *
     * @return newly created instance
     */
    final MetricsSource build() {
        // The map is wrapped, not copied: writes the subclass later makes to its own map still
        // show through, but the created instance cannot change it.
        Map immutable = Collections.unmodifiableMap(getValues());
        // This must run before create() so the instance built there gets the unmodifiable view and
        // not the mutable map.
        setValues(immutable);
        return create();
    }
}
