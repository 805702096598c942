/*
 * Supplies the empty ConcurrentHashMap that DownloadLogger uses to cache one LogWriter per
 * download id; a concurrent map allows lookups and puts from several threads.
 */
package com.app.core;

import com.app.core.Loggers.LogWriter;

import java.util.concurrent.ConcurrentHashMap;

final class LogWritersFactory extends Lambda<ConcurrentHashMap<Long, LogWriter>> implements ResultSupplier<ConcurrentHashMap<Long, LogWriter>> {
    public static final LogWritersFactory INSTANCE = new LogWritersFactory();

    LogWritersFactory() {
        super(0);
    }

    @Override
    public final ConcurrentHashMap<Long, LogWriter> get2() {
        return new ConcurrentHashMap<>();
    }
}
