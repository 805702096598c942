package com.app.core;

/**
 * No fields or methods; instances carry no state.
 */
public final class EmptyHolder {
}
