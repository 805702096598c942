/*
 * Declares a member-less interface that types can implement as a marker.
 */
package com.app.core;

public interface Marker7 {
}
