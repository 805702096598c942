package com.app.core;

/**
 * Final and memberless, so it cannot be extended.
 */
public final class PlaceholderHolder {}
