/*
 * Analytics callback that fills parse_directly with the successful method label and item count,
 * using the values captured when logParseResult creates it.
 */
package com.app.core;

import java.util.List;

final class ParseEventLogger extends Lambda implements Function1 {
    final StringBuilder parseSuffix;
    final String methodType;
    final List<CalendarEvent> allVideos;

    ParseEventLogger(StringBuilder stringBuilder, String str, List<CalendarEvent> list) {
        super(1);
        parseSuffix = stringBuilder;
        methodType = str;
        allVideos = list;
    }

    @Override
    public Object invoke(Object obj) {
        logParseDirectly((EventParams) obj);
        return Unit.INSTANCE;
    }

    public final void logParseDirectly(EventParams bundleHolder) {
        Intrinsics.checkNotNullParameter(bundleHolder, "$this$logEvent");
        // For example, methodType p2 with one item gives p2_s1; parseSuffix is fresh for each
        // parseStories call, so nothing accumulates.
        String result = parseSuffix.append(methodType).append("_").append("s").append(allVideos.size()).toString();
        Intrinsics.checkNotNullExpressionValue(result, "parseSuffix.append(metho\u2026              .toString()");
        bundleHolder.putString("parse_directly", result);
    }
}
