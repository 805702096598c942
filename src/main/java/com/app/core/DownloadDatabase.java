package com.app.core;

import com.drasavik.lib_parser.room.MediaDatabase;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The parse manager (DownloadViewModel's "ParserManager"): the media records a parse stored in
 * MediaDatabase, grouped by the page link they came from.
 */
public final class DownloadDatabase {

    public static final DownloadDatabase INSTANCE = new DownloadDatabase();

    /** The sessions that ParseManager moves through their states, by session id, until each is done. */
    private final SparseArray<ParsingEntity> liveSessions = new SparseArray<>();

    private DownloadDatabase() {
    }

    /** The records stored for the page link, or null when there are none. */
    public EventGroup findGroup(String pageUrl) {
        List<CalendarEvent> events = new ArrayList<>();
        List<CalendarEvent> all = MediaDatabase.Companion.getInstance().resourceDao().loadAllResource();
        if (all != null) {
            for (CalendarEvent event : all) {
                if (pageUrl != null && pageUrl.equals(event.getDescription())) {
                    events.add(event);
                }
            }
        }
        return events.isEmpty() ? null : new EventGroup(events);
    }

    /**
     * The parse sessions stored, by session id (the parser list of DownloadViewModel); a session
     * being parsed is the entity ParseManager moves, so its row hears each new state.
     */
    public synchronized SparseArray<ParsingEntity> getAllDownloads() {
        SparseArray<ParsingEntity> sessions = new SparseArray<>();
        for (ParsingEntity entity : MediaDatabase.Companion.getInstance().parsingEntityDao().loadAll()) {
            sessions.put(entity.getSessionId(), liveSessions.get(entity.getSessionId(), entity));
        }
        return sessions;
    }

    /** A stored session is parsed (live) or done (not). */
    public synchronized void setLive(ParsingEntity entity, boolean live) {
        if (live) {
            liveSessions.put(entity.getSessionId(), entity);
        } else {
            liveSessions.remove(entity.getSessionId());
        }
    }

    /** Stores a record chosen for download; whether it was stored (it then has its event id). */
    public boolean insertTask(CalendarEvent media) {
        media.setEventId((int) MediaDatabase.Companion.getInstance().resourceDao().insert(media));
        return media.getEventId() > 0;
    }

    /** A record is taken for download unless its file link is already downloading or downloaded. */
    public boolean accepts(CalendarEvent media) {
        return accepts(media.getName());
    }

    /** A file link is taken for download unless it is already downloading or downloaded. */
    public boolean accepts(String fileUrl) {
        synchronized (DownloadManager3.INSTANCE) {
            return !DownloadManager3.INSTANCE.getMediaByTitle().containsKey(fileUrl);
        }
    }
}
