/*
 * Value holder around a single gcSettings field. Equality, hash code and string form all depend on
 * that field alone.
 */
package com.app.core;

import java.util.Objects;

public final class MemoryCacheSettings implements Cancelable {

    private EmptyMarker2 gcSettings;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || MemoryCacheSettings.class != obj.getClass()) return false;

        MemoryCacheSettings that = (MemoryCacheSettings) obj;

        // Objects.equals treats two null settings as equal, which agrees with hashCode returning 0
        // for null.
        return Objects.equals(getGcSettings(), that.getGcSettings());
    }

    public EmptyMarker2 getGcSettings() {
        return gcSettings;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(gcSettings);
    }

    @Override
    public String toString() {
        return "MemoryCacheSettings{" +
                "gcSettings=" + getGcSettings() +
                '}';
    }
}
