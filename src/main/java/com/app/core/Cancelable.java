/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.app.core;

public interface Cancelable {
}
