/*
 * Creates the monitor handler by starting the dispatcher's monitor thread and binding a Handler to
 * its looper, so runnables posted there run on that thread.
 */
package com.app.core;

import android.os.Handler;

/**
 * 监控处理器初始化器
 */
final class MonitorHandlerInitializer extends Lambda<Handler> implements ResultSupplier<Handler> {
    /**
     * INSTANCE 实例
     */
    public static final MonitorHandlerInitializer instance = new MonitorHandlerInitializer();

    @Override
    public Handler get2() {
        // Started first because HandlerThread.getLooper returns null for a thread that was never
        // started.
        DownloadDispatcher.monitorThreadOf(DownloadDispatcher.INSTANCE).start();
        return new Handler(DownloadDispatcher.monitorThreadOf(DownloadDispatcher.INSTANCE).getLooper());
    }

    MonitorHandlerInitializer() {
        super(0);
    }
}
