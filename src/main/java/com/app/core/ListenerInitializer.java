package com.app.core;

/**
 * 监听器初始化器
 */
final class ListenerInitializer extends Lambda<DownloadListener> implements ResultSupplier<DownloadListener> {
    /**
     * INSTANCE 实例
     */
    public static final ListenerInitializer instance = new ListenerInitializer();

    /**
     * Returns a new stateless listener on every call.
     */
    @Override
    public DownloadListener get2() {
        return new DownloadListener();
    }

    ListenerInitializer() {
        super(0);
    }
}
