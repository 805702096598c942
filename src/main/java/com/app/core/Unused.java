/*
 * Declares an empty final class with no members beyond the default constructor.
 */
package com.app.core;

public final class Unused {
}
