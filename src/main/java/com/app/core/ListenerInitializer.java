/*
 * Supplier for DownloadDispatcher's lazy listener: get2 returns a new DownloadEventListener on
 * each call, but the lazy wrapper calls it only once, so one listener is shared.
 */
package com.app.core;

/**
 * 监听器初始化器
 */
final class ListenerInitializer extends Lambda<DownloadEventListener> implements ResultSupplier<DownloadEventListener> {
    /**
     * INSTANCE 实例
     */
    public static final ListenerInitializer instance = new ListenerInitializer();

    @Override
    public DownloadEventListener get2() {
        return new DownloadEventListener();
    }

    ListenerInitializer() {
        super(0);
    }
}
