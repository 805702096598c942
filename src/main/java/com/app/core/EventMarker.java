package com.app.core;

/** Marker interface. */
public interface EventMarker {}
