/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.app.core;

public final class CacheConstants {}
