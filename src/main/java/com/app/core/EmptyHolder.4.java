package com.app.core;

/**
 * Has no fields or methods of its own and carries no state.
 */
public final class EmptyHolder
{
}
