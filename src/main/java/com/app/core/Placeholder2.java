package com.app.core;

/**
 * Empty final class with no members or behaviour.
 */
public final class Placeholder2 {}
