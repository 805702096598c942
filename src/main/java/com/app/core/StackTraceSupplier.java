/*
 * A ValueProvider fixed to arrays of StackTraceElement, adding no members of its own.
 */
package com.app.core;

public interface StackTraceSupplier extends ValueProvider<StackTraceElement[]> {
}
