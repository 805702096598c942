package com.app.core;

/**
 * Final class with no members; it carries no state or behaviour.
 */
public final class ReservedSlot {
}
