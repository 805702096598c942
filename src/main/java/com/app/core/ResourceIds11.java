package com.app.core;

/**
 * Holds a resource identifier.
 */
public final class ResourceIds11 {

    /**
     * Resource identifier.
     */
    public static final int resourceId = 2131886312;
}
