/*
 * Final class with no fields or methods; only its type can be used.
 */
package com.app.core;

public final class EmptyFinalA {
}
