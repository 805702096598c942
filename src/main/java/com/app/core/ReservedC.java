/*
 * Declares an empty final class with no members or behavior.
 */
package com.app.core;

public final class ReservedC {
}
