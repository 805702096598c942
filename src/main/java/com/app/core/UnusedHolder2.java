/*
 * Final class with no members beyond its implicit public constructor.
 */
package com.app.core;

public final class UnusedHolder2 {
}
