package com.app.core;

/**
 * Declares no fields or methods. Only the class type itself exists.
 */
public final class EmptyStub {}
