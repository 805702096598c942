/*
 * Supplies the unstarted HandlerThread named DownloadJob-UpdateThread that DownloadDispatcher
 * holds lazily; UpdateHandlerInitializer starts it when the update handler is first needed.
 */
package com.app.core;

import android.os.HandlerThread;

/**
 * 更新线程初始化器
 */
final class UpdateThreadInitializer extends Lambda<HandlerThread> implements ResultSupplier<HandlerThread> {
    /**
     * INSTANCE 实例
     */
    public static final UpdateThreadInitializer instance = new UpdateThreadInitializer();

    UpdateThreadInitializer() {
        super(0);
    }

    @Override
    public HandlerThread get2() {
        return new HandlerThread("DownloadJob-UpdateThread");
    }
}
