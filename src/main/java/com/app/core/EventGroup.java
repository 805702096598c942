package com.app.core;

import java.util.List;

/** The media records one page link gave. */
public final class EventGroup {
    private final List<CalendarEvent> events;

    public EventGroup(List<CalendarEvent> events) {
        this.events = events;
    }

    public List<CalendarEvent> getEvents() {
        return events;
    }
}
