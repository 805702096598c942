/*
 * Interface with no methods, usable only as a type tag on classes.
 */
package com.app.core;

public interface Marker8 {
}
