package com.app.core;

/** Where one media record (by its event id) was downloaded from: the source label the download was started with. */
public final class DownloadedMedia {
    private final int eventId;
    private final String title;

    public DownloadedMedia(int eventId, String title) {
        this.eventId = eventId;
        this.title = title;
    }

    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }
}
