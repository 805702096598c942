/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.app.core;

public final class Stub2 {
}
