package com.app.core;

import java.util.List;

final class ParseSuccessHandler extends Lambda implements Function1 {
    final ParsingEntity parseTask;

    /**
     * The task is marked complete first, each item found is queued for download under its folder
     * (as DownloadRetryHandler queues them again), then a DownloadStartedEvent is posted.
     */
    public final void handleParsedItems(List<CalendarEvent> items) {
        ParseManager.completeParse(ParseManager.instance, parseTask);
        for (CalendarEvent item : items) {
            DownloadNotifier.submit(item, item.getLocation());
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadStartedEvent());
    }

    ParseSuccessHandler(ParsingEntity parseTask) {
        super(1);
        this.parseTask = parseTask;
    }

    @Override
    public Object invoke(Object o) {
        handleParsedItems((List<CalendarEvent>) o);
        return Unit.INSTANCE;
    }
}
