package com.app.core;

/**
 * Declares no members; only the type name is available to callers.
 */
public final class EmptyHolder2 {}
