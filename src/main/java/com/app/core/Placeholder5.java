/*
 * Final class with no fields or methods beyond the implicit constructor.
 */
package com.app.core;

public final class Placeholder5 {
}
