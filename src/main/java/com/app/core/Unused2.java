/*
 * Final class that declares no fields or methods of its own.
 */
package com.app.core;

public final class Unused2 {
}
