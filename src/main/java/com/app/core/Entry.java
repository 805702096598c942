package com.app.core;

/**
 * A media record that CalendarEvent.Companion copies into a new download record: its URL (name),
 * file name (subject), thumbnail (title) and kind (1 video, 2 image).
 */
public interface Entry {
    String getName();

    String getSubject();

    String getTitle();

    int getKind();
}
