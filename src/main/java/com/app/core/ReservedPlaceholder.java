/*
 * Empty final class; nothing is declared inside it, so it holds no state.
 */
package com.app.core;

public final class ReservedPlaceholder {}
