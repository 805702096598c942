package com.app.core;

/**
 * Final class with no fields or methods besides the default constructor.
 */
public final class EmptyStub {
}
