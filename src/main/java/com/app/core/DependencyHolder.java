/*
 * Holds a SourceHandle and a ValueConverter set once at construction and never read within this
 * class.
 */
package com.app.core;

class DependencyHolder implements Marker5 {
    private final SourceHandle source;
    private final ValueConverter converter;

    DependencyHolder(SourceHandle source, ValueConverter converter) {
        this.source = source;
        this.converter = converter;
    }
}
