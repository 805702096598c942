package com.app.core;

import java.util.List;

final class ParseSuccessHandler extends Lambda implements Function1 {
    final ParsingEntity parseTask;

    /**
     * The parsed list is not used. The task is marked complete first, then a DownloadStartedEvent
     * is posted.
     */
    public final void handleParsedItems(List<CalendarEvent> items) {
        ParseManager.completeParse(ParseManager.instance, parseTask);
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
