/*
 * Declares a final class with no fields, methods or explicit constructors.
 */
package com.app.core;

public final class EmptyHolder {
}
