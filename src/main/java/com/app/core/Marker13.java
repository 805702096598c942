/*
 * Empty marker interface with no methods; types take it on by implementing it.
 */
package com.app.core;

public interface Marker13 {
}
