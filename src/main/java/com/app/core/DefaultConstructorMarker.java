package com.app.core;

/**
 * Marks the extra parameter of constructors that fill in default values (the role of
 * kotlin.jvm.internal.DefaultConstructorMarker); it has no instances and callers pass null.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
