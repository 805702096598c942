package com.app.core;

import java.util.List;

/**
 * Data access for the media records (CalendarEvent rows) of MediaDatabase.
 */
public interface ResourceDao {

    List<CalendarEvent> loadAllResource();

    /**
     * The record whose download task id (kept in priority) is the given one, or null.
     */
    CalendarEvent findById(int downloadId);

    long insert(CalendarEvent resource);

    int update(CalendarEvent resource);

    int delete(CalendarEvent resource);
}
