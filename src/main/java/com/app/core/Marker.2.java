package com.app.core;

/**
 * It has no members beyond the implicit constructor.
 */
public final class Marker {

}
