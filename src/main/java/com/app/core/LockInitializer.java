/*
 * Supplies the ReentrantLock behind DownloadDispatcher's update lock; get2 builds a new lock on
 * each call, but the lazy field calls it only once, so all waiters share one lock.
 */
package com.app.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 锁初始化器
 */
final class LockInitializer extends Lambda<ReentrantLock> implements ResultSupplier<ReentrantLock> {
    /**
     * INSTANCE 实例
     */
    public static final LockInitializer instance = new LockInitializer();

    @Override
    public ReentrantLock get2() {
        return new ReentrantLock();
    }

    LockInitializer() {
        super(0);
    }
}
