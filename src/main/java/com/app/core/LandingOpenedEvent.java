package com.app.core;

/**
 * Posted when the Facebook landing sheet opened.
 */
public final class LandingOpenedEvent {
}
