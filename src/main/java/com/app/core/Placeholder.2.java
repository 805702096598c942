package com.app.core;

/**
 * Final class with no members; it holds no state or behavior.
 */
public final class Placeholder {
}
