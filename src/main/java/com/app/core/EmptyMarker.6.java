package com.app.core;

/**
 * Has no members, so only its type can carry any meaning.
 */
public final class EmptyMarker {}
