/*
 * Static helpers that each write one EventClient field directly: the event sink, policy, channel
 * and timer. They do no null checks and need no call order.
 */
package com.app.core;

public final class EventClientFieldSetter {
    public static void setEventSink(
            EventClient instance, Source2 eventSink) {
        instance.eventSink = eventSink;
    }

    public static void setPolicy(
            EventClient instance, Filter policy) {
        instance.policy = policy;
    }

    public static void setChannel(
            EventClient instance, Observer channel) {
        instance.channel = channel;
    }

    public static void setTimer(
            EventClient instance, TimeSource timer) {
        instance.timer = timer;
    }
}
