package com.app.core;

/**
 * Adds nothing to Marker; it serves only as a distinct type.
 */
public interface ScopedMarker extends Marker {
}
