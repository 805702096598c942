/*
 * Analytics callback for the case where no user id could be found; it sets parse_directly to e1 on
 * the event parameters just before parseStories throws.
 */
package com.app.core;

final class ParseE1Logger extends Lambda implements Function1 {
    public static final ParseE1Logger INSTANCE = new ParseE1Logger();

    ParseE1Logger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        logParseE1((EventParams) p1);
        return Unit.INSTANCE;
    }

    public final void logParseE1(EventParams receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$logEvent");
        receiver.putString("parse_directly", "e1");
    }
}
