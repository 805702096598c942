/*
 * Final class with no members; it holds no state.
 */
package com.app.core;

public final class Spacer {
}
