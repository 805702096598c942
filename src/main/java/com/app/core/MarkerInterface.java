/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.app.core;

public interface MarkerInterface {
}
