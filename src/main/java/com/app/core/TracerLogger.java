/*
 * Routes leveled messages to the JDK logger at Tracer.LOGGER through Tracer.log and, for non-debug
 * levels while the tracer is enabled, also records them on the tracer as timestamped events.
 * Instance methods log under the tracer's tag; the static variants log only to the JDK logger
 * under a tag the caller passes. Error and warning map to FINE, info to FINER, and debug to
 * FINEST.
 */
package com.app.core;

import java.text.MessageFormat;
import java.util.logging.Level;

final class TracerLogger extends Logger3 {

    private final Tracer tracer;
    private final Clock2 time;

    TracerLogger(Tracer tracer, Clock2 time) {
        this.tracer = Preconditions3.checkNotNull(tracer, "tracer");
        this.time = Preconditions3.checkNotNull(time, "time");
    }

    @Override
    public void logMessage(Level2 level, String message) {
        log(tracer.getTag(), level, message);
        if (isTracing(level)) {
            emit(level, message);
        }
    }

    @Override
    public void logFormatted(Level2 level, String messageFormat, Object... args) {
        Level jdkLevel = toLevel(level);
        // Formatting happens only when some sink will take the message; otherwise null is passed
        // and neither sink uses it. A DEBUG call, for example, is never traced, so it is formatted
        // only when FINEST is loggable.
        logMessage(level, isTracing(level) || Tracer.LOGGER.isLoggable(jdkLevel)
                ? MessageFormat.format(messageFormat, args) : null);
    }

    private boolean isTracing(Level2 level) {
        return level != Level2.DEBUG && tracer.isEnabled();
    }

    private void emit(Level2 level, String message) {
        if (level == Level2.DEBUG) {
            return;
        }
        // The timestamp is read from the injected clock when the event is built.
        LogEvent2 loggedEvent = new LogEvent2.Builder()
                .setMessage(message)
                .setCategory(toCategory(level))
                .setTime(time.nanoTime())
                .build();
        tracer.record(loggedEvent);
    }

    static void log(Tag tag, Level2 level, String message) {
        Level jdkLevel = toLevel(level);
        if (Tracer.LOGGER.isLoggable(jdkLevel)) {
            Tracer.log(tag, jdkLevel, message);
        }
    }

    static void logFormatted(Tag tag, Level2 level, String messageFormat, Object... args) {
        Level jdkLevel = toLevel(level);
        if (Tracer.LOGGER.isLoggable(jdkLevel)) {
            Tracer.log(tag, jdkLevel, MessageFormat.format(messageFormat, args));
        }
    }

    private static Level toLevel(Level2 level) {
        // Error and warning share FINE, so the JDK logger cannot tell them apart by level; any
        // unlisted level falls through to FINEST with debug.
        switch (level) {
            case ERROR:
            case WARNING:
                return Level.FINE;
            case INFO:
                return Level.FINER;
            case DEBUG:
            default:
                // all debug logs to be logged at finest level.
                return Level.FINEST;
        }
    }

    private static LogEvent2.Category toCategory(Level2 level) {
        // Any level not listed here, including DEBUG, maps to the info category.
        switch (level) {
            case ERROR:
                return LogEvent2.Category.CT_ERROR;
            case WARNING:
                return LogEvent2.Category.CT_WARNING;
            case INFO:
            default:
                return LogEvent2.Category.CT_INFO;
        }
    }
}
