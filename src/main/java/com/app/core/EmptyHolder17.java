/*
 * Declares an empty final class with no members.
 */
package com.app.core;

public final class EmptyHolder17 {}
