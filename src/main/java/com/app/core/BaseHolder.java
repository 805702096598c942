/*
 * Declares an empty abstract class with no members for subclasses to extend.
 */
package com.app.core;

public abstract class BaseHolder {}
