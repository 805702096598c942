package com.app.core;

import com.drasavik.lib_parser.room.MediaDatabase;

import java.util.List;

/**
 * Logs a start event, then hands the entity to ParseManager with the captured request and
 * database, returning the resulting task list.
 */
final class ParseAndEnqueue extends Lambda<List<? extends CalendarEvent>> implements Function1<ParsingEntity, List<? extends CalendarEvent>> {
    final MediaRequest mediaRequest;
    final MediaDatabase database;

    @Override
    public final List<CalendarEvent> invoke(ParsingEntity parsingEntity) {
        // A null entity throws here, before the analytics event is logged.
        Intrinsics.checkNotNullParameter(parsingEntity, "parsingEntity");
        AnalyticsHelper.logBundleEvent$default("download_start_enqueue", null, 2, null);
        return ParseManager.parseEntity(ParseManager.instance, mediaRequest, database, parsingEntity);
    }

    ParseAndEnqueue(MediaRequest mediaRequest, MediaDatabase database) {
        super(1);
        this.mediaRequest = mediaRequest;
        this.database = database;
    }
}
