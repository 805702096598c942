/*
 * Empty final class declaring no members; it carries no state or behavior.
 */
package com.app.core;

public final class ReservedSlot {}
