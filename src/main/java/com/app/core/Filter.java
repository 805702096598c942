/*
 * Predicate contract deciding whether a given object is accepted.
 */
package com.app.core;

public interface Filter { boolean accept(Object value); }
