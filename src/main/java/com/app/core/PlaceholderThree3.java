/*
 * Memberless final class; nothing can be called on or stored in it.
 */
package com.app.core;

public final class PlaceholderThree3 {}
