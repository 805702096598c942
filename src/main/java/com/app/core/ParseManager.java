package com.app.core;

import com.drasavik.lib_parser.room.MediaDatabase;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The parse manager the parse steps hand a link's session to (EntityParsedHandler, ParseAndEnqueue,
 * ParseSuccessHandler; the file downloader's singleton is DownloadManager2). A session is kept as
 * a ParsingEntity row in MediaDatabase while its link is parsed; the media found are stored as
 * CalendarEvent rows there and the session row is then removed. A failed parse leaves the session
 * with its error state and is recorded (ErrorReporter).
 */
public final class ParseManager {
    public static final ParseManager instance = new ParseManager();

    /** State of a session whose parse failed other than by the network (read as "parse error"). */
    private static final int STATE_PARSE_ERROR = 4;

    private ParseManager() {
    }

    /**
     * Parses the request's link off the main thread: the session is stored first, then the page is
     * fetched, then the session is closed on the main thread. done runs on the main thread at the
     * end, whether the parse worked or not.
     */
    public static void parse(MediaRequest request, String url, Runnable done) {
        ParsingEntity entity = new ParsingEntity();
        entity.setUrl(url);
        entity.setTitle(request.getFolderName());
        entity.setProgress(androidx.core.content.ContextCompat.getColor(AppContextHolder.Companion.getContext(), request.getMaxThreads()));
        entity.setTimestamp(System.currentTimeMillis());
        entity.setState(1);
        request.setSession(entity);
        MediaDatabase database = MediaDatabase.getInstance();
        Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .doOnNext(EntityParsedHandler.INSTANCE::invoke)
                .map(new ParseAndEnqueue(request, database)::invoke)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    new ParseSuccessHandler(entity).invoke(items);
                    done.run();
                }, e -> {
                    AppLogger.INSTANCE.logError("parse", e);
                    new ErrorReporter(request).invoke(e);
                    done.run();
                });
    }

    /** Stores the new session, which takes the row id as its session id. */
    static void saveEntity(ParseManager manager, ParsingEntity entity) {
        long[] ids = MediaDatabase.getInstance().parsingEntityDao().insert(entity);
        entity.setSessionId((int) ids[0]);
        DownloadDatabase.INSTANCE.setLive(entity, true);
        BusPoster.post(new ParsingStartedEvent());
    }

    /**
     * Fetches the media of the session's link and stores each. On failure the session moves to the
     * network-error or parse-error state and the failure goes on.
     */
    static List<CalendarEvent> parseEntity(ParseManager manager, MediaRequest request, MediaDatabase database, ParsingEntity entity) {
        entity.requestLoad(2);
        List<CalendarEvent> items;
        try {
            items = request.fetchWithRetry();
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            entity.requestLoad(request.isRetryable(cause) ? 3 : STATE_PARSE_ERROR);
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        for (CalendarEvent item : items) {
            item.setEventId((int) database.resourceDao().insert(item));
        }
        return items;
    }

    /** What a failed parse records: the failure, with the link as its message. */
    static Throwable createReport(ParseManager manager, MediaRequest request, Throwable throwable, String url) {
        return new ExtractionException(url, throwable);
    }

    /** The session is done: its row goes, its media rows stay. */
    static void completeParse(ParseManager manager, ParsingEntity entity) {
        MediaDatabase.getInstance().parsingEntityDao().delete(entity);
        DownloadDatabase.INSTANCE.setLive(entity, false);
    }
}
