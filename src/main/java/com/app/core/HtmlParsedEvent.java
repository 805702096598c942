package com.app.core;

/**
 * Posted when the resources of the page being shown were parsed; the waiting dialog closes.
 */
public final class HtmlParsedEvent {
}
