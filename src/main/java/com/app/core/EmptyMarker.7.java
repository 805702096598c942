package com.app.core;

/**
 * Has no members, so instances carry no state.
 */
public final class EmptyMarker {
}
