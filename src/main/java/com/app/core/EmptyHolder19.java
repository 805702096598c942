/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.app.core;

public final class EmptyHolder19 {
}
