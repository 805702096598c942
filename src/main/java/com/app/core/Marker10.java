/*
 * Member-less interface; implementing it adds no methods to a type.
 */
package com.app.core;

public interface Marker10 {
}
