/*
 * Empty final class with nothing declared inside it.
 */
package com.app.core;

public final class VoidHolder
{
}
