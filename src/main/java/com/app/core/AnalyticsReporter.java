/*
 * Reports download start and completion to analytics, tagged with the media site the download came
 * from. Each of the two public entry points passes the entity and a fixed event name to report,
 * which schedules a ReportTask on TaskRunner. The task resolves a source record for the entity's
 * event id and then logs the event through AnalyticsHelper. A SiteParams callback fills in the
 * media_site parameter.
 */
package com.app.core;

import android.text.TextUtils;

import com.drasavik.lib_parser.room.MediaExtDatabase;

public final class AnalyticsReporter
{
    /**
     * The single shared instance that the static entry points call; the private constructor
     * prevents any other.
     */
    public static final AnalyticsReporter instance = new AnalyticsReporter();

    public static final void reportDownloadStarted(CalendarEvent entity)
    {
        Intrinsics.checkNotNullParameter(entity, "entity");
        instance.report(entity, "download_start");
    }

    public static final void reportDownloadCompleted(CalendarEvent entity)
    {
        Intrinsics.checkNotNullParameter(entity, "entity");
        instance.report(entity, "download_completed");
    }

    private final void report(CalendarEvent entity, String eventName)
    {
        // The lookup runs in a task handed to TaskRunner.runAsync, not in the caller.
        TaskRunner.instance.runAsync(new ReportTask(entity, eventName));
    }

    private AnalyticsReporter() {
    }

    // Looks up the media site of the entity and logs it with the event
    static final class ReportTask extends Lambda implements Function0
    {
        final CalendarEvent entity;
        final String eventName;

        ReportTask(CalendarEvent entity, String eventName)
        {
            super(0);
            this.entity = entity;
            this.eventName = eventName;
        }

        public final void sendReport()
        {
            // The notifier's record is tried first, and the database query on the same event id
            // runs only when that lookup returns null.
            DownloadedMedia source = DownloadNotifier.lookup(entity.getEventId());
            if(source == null)
            {
                MediaExtDatabase db = MediaExtDatabase.Companion.getInstance();
                DownloadedMedia it = db.mediaExtDao().query(entity.getEventId());
                source = it;
            }

            String originName = null;
            // There are three outcomes. No record at all gives "ext_null", a record whose title is
            // null or empty gives "report_source_null", and otherwise the title itself is used.
            if(source == null)
            {
                originName = "ext_null";
            } else
            {
                String title = source.getTitle();
                if(TextUtils.isEmpty(title))
                {
                    originName = "report_source_null";
                } else
                {
                    originName = source.getTitle();
                    Intrinsics.checkNotNull(originName);
                }
            }

            String finalOriginName = originName;

            AnalyticsHelper.logEvent(eventName, new SiteParams(finalOriginName));
        }

        @Override
        public Object invoke()
        {
            this.sendReport();
            // Returns Unit because the task runs as a Function0.
            return Unit.INSTANCE;
        }
    }

    /**
     * Callback handed to logEvent. When called with the event's parameter builder, it stores the
     * resolved site under the key media_site.
     */
    static final class SiteParams extends Lambda implements Function1
    {
        final String site;

        SiteParams(String site)
        {
            super(1);
            this.site = site;
        }

        public final void addParams(EventParams $this$logEvent)
        {
            Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
            $this$logEvent.putString("media_site", site);
        }

        @Override
        public Object invoke(Object params)
        {
            // The raw argument is cast, so the caller must pass an EventParams or a
            // ClassCastException follows.
            this.addParams((EventParams) params);
            return Unit.INSTANCE;
        }
    }
}
