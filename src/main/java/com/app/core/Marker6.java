/*
 * Declares an empty interface that has no methods to implement.
 */
package com.app.core;

public interface Marker6 {
}
