/*
 * Empty marker interface with no methods.
 */
package com.app.core;

public interface TaskMarker {
}
