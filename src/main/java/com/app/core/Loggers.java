/*
 * Collects a tag and an array of LogSink objects through Builder, then fixes them into a LogWriter
 * whose write and log hand each message to every sink at debug priority, in array order. Call tag,
 * then printers, then build.
 */
package com.app.core;

import android.util.Log;

/**
 * Builds a LogWriter for one tag that hands each message to the given sinks.
 */
public final class Loggers {
    private Loggers() {
    }

    public static Builder tag(String tag) {
        return new Builder(tag);
    }

    public static final class Builder {
        private final String tag;
        private LogSink[] sinks = new LogSink[0];

        Builder(String tag) {
            this.tag = tag;
        }

        /**
         * Replaces the sink array rather than adding to it; without this call the writer has no
         * sinks and write does nothing.
         */
        public Builder printers(LogSink... sinks) {
            this.sinks = sinks;
            return this;
        }

        public LogWriter build() {
            return new LogWriter(tag, sinks);
        }
    }

    public static final class LogWriter {
        private final String tag;
        private final LogSink[] sinks;

        LogWriter(String tag, LogSink[] sinks) {
            this.tag = tag;
            this.sinks = sinks;
        }

        public void write(String msg) {
            for (LogSink sink : sinks) {
                sink.log(Log.DEBUG, tag, msg);
            }
        }

        public void log(String msg) {
            write(msg);
        }
    }
}
