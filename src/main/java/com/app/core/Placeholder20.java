/*
 * Declares an empty final class with no members and no behavior.
 */
package com.app.core;

public final class Placeholder20 {
}
