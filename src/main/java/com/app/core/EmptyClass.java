/*
 * Declares a final class with no declared fields or methods at all.
 */
package com.app.core;

public final class EmptyClass {
}
