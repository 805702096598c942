/*
 * Declares an empty final class; it has no members at all.
 */
package com.app.core;

public final class EmptyHolderB3 {}
