/*
 * Supplies the unstarted HandlerThread named DownloadJob-MonitorThread that DownloadDispatcher
 * holds lazily; MonitorHandlerInitializer starts it when the monitor handler is first needed.
 */
package com.app.core;

import android.os.HandlerThread;

/**
 * 监控线程初始化器
 */
final class MonitorThreadInitializer extends Lambda<HandlerThread> implements ResultSupplier<HandlerThread> {
    /**
     * INSTANCE 实例
     */
    public static final MonitorThreadInitializer instance = new MonitorThreadInitializer();

    MonitorThreadInitializer() {
        super(0);
    }

    @Override
    public HandlerThread get2() {
        return new HandlerThread("DownloadJob-MonitorThread");
    }
}
