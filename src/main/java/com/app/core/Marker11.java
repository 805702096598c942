/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package com.app.core;

public interface Marker11 {
}
