package com.app.core;

public final class StringResourceIds {
    /**
     * Compile-time constant that callers inline. Changing it requires recompiling them.
     */
    public static final int resourceId = 2131755008;
}
