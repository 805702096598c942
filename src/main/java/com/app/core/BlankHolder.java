/*
 * Empty final class; it declares no members and carries no state.
 */
package com.app.core;

public final class BlankHolder
{
}
