/*
 * Declares an empty final class with no members at all.
 */
package com.app.core;

public final class EmptyMarkerC2 {
    }
