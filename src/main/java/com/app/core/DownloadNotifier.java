package com.app.core;

import com.drasavik.lib_parser.room.MediaExtDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts downloads of media records and remembers, by event id, the source each came from (kept
 * in MediaExtDatabase too, for the analytics of later runs).
 */
public final class DownloadNotifier {

    private static final Map<Integer, DownloadedMedia> sources = new ConcurrentHashMap<>();

    private DownloadNotifier() {
    }

    /** Queues the record's download, noting the source it was asked from. */
    public static void submit(CalendarEvent media, String source) {
        DownloadedMedia downloaded = new DownloadedMedia(media.getEventId(), source);
        sources.put(media.getEventId(), downloaded);
        MediaExtDatabase.getInstance().mediaExtDao().insert(downloaded);
        DownloadManager3.INSTANCE.enqueueMedia(media);
    }

    /** The source noted for the event in this run, or null. */
    public static DownloadedMedia lookup(int eventId) {
        return sources.get(eventId);
    }

    /** The event's download was taken off the queue: its noted source goes with it. */
    public static void notifyQueued(int eventId) {
        sources.remove(eventId);
    }
}
