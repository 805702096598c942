package com.app.core;

/**
 * Declares no members; the type itself is all it provides.
 */
public final class EmptyHolder {}
