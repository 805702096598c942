package com.app.core;

/**
 * Where a log line goes (logcat in chunks, a file, ...): level is an android.util.Log priority.
 */
public interface LogSink {
    void log(int level, String tag, String message);
}
