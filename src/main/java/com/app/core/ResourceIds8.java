/*
 * Holds one integer constant, DEFAULT_ATTR_ID, for other code to reference.
 */
package com.app.core;

public final class ResourceIds8 {

    public static final int DEFAULT_ATTR_ID = 2130772010;

}
