/*
 * Empty final class with no fields or methods of its own.
 */
package com.app.core;

public final class PlaceholderTwo3 {}
