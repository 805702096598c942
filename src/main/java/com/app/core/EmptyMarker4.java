/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.app.core;

public final class EmptyMarker4 {
    public EmptyMarker4() {
    }
}
