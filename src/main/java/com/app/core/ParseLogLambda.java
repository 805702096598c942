/*
 * Analytics lambda for a successful parse: it turns the strategy tag, the extractor tag and the
 * video count into one parse_directly parameter.
 */
package com.app.core;

import java.util.List;

final class ParseLogLambda extends Lambda implements Function1 {
    final StringBuilder parseSuffix;
    final String methodType;
    final List<CalendarEvent> allVideos;

    public final void logEvent(EventParams $this$logEvent) {
        Intrinsics.checkNotNullParameter($this$logEvent, "$this$logEvent");
        // Appends to the caller's builder itself, so m2_0_ with p1 and two videos yields
        // m2_0_p1_s2, and the builder keeps that text afterwards.
        String parseDirectly = parseSuffix.append(methodType).append("_").append("s").append(allVideos.size()).toString();
        Intrinsics.checkNotNullExpressionValue(parseDirectly, "parseSuffix.append(metho\u2026              .toString()");
        $this$logEvent.putString("parse_directly", parseDirectly);
    }

    ParseLogLambda(StringBuilder builder, String s,
                   List<CalendarEvent> list) {
        super(1);
        parseSuffix = builder;
        methodType = s;
        allVideos = list;
    }

    @Override
    public Object invoke(Object value) {
        logEvent((EventParams) value);
        return Unit.INSTANCE;
    }
}
