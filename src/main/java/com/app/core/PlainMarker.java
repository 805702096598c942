/*
 * Implements Marker, package-private, without declaring any members of its own.
 */
package com.app.core;

class PlainMarker implements Marker {
}
