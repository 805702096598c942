/*
 * Empty final class that declares nothing, so it has neither state nor methods.
 */
package com.app.core;

public final class ReservedHolderD {
}
