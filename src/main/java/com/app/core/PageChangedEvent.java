package com.app.core;

/**
 * Posted when the browser shows another page, so lists of the former page's resources go stale.
 */
public final class PageChangedEvent {
}
