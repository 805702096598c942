/*
 * Declares an interface with no methods, carrying only a type.
 */
package com.app.core;

public interface EmptyMarker2 {
}
