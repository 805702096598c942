package com.app.core;

/**
 * Has no members; there is nothing here to configure or call.
 */
public final class EmptyStub {}
