package com.app.core;

/**
 * Posted when a link's parse session is stored and its parse begins; the downloading list
 * (DownloadingFragment.onParsingStarted) scrolls to the top, where the new session shows.
 */
public final class ParsingStartedEvent {
}
