/*
 * Declares a final class with no members, so it carries no state.
 */
package com.app.core;

public final class EmptyMarkerA2 {
}
