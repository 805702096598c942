/*
 * Empty final class with no fields, methods or explicit constructors at all.
 */
package com.app.core;

public final class ReservedMarker {}
