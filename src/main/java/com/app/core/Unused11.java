/*
 * Final class with no declared members; it cannot be subclassed.
 */
package com.app.core;

public final class Unused11 {
}
