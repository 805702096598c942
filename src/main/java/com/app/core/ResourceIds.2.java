package com.app.core;

public final class ResourceIds {

    /**
     * These are compile-time constants, so callers inline the values when they are compiled.
     */
    public static final int ERROR_ID = 2131231086;
    public static final int PROGRESS_ID = 2131231087;
}
