package com.app.core;

/**
 * The same log as AppLogger, under the name part of the code calls it by.
 */
public final class AppLog extends AppLogger {
    private AppLog() {
    }
}
