/*
 * Singleton that serialises download-state work on a dedicated update HandlerThread and runs
 * download tasks on a two-thread pool. Callers post through enqueueUpdate or postUpdate; the
 * update handler built by UpdateHandlerInitializer calls back into loadPendingDownloads or
 * updateDownloadState, which read rows from the downloads database, sync the in-memory task in
 * DownloadRepository, start it on the pool and notify TaskDispatcher. The lock, handlers and
 * threads are created lazily on first use, and creating a handler starts its thread.
 * waitForUpdateThread lets a caller block until the messages queued before it are handled, with a
 * monitor thread logging the update thread's stack if that takes five seconds.
 */
package com.app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.drasavik.lib_download.db.DownloadsDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 多线程任务调度引擎，负责下载任务的调度与状态管理
 */
public final class DownloadDispatcher {
    /**
     * INSTANCE must stay declared before threadPool, because static fields initialise in textual
     * order and threadPool's initializer calls createThreadPool on INSTANCE.
     */
    public static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    /**
     * Each lazy holder builds its object through the initializer's get2 on the first getValue,
     * once, and reuses it afterwards; lazy with no mode given is synchronized.
     */
    private static final kotlin.Lazy<Object> updateLock = kotlin.LazyKt.lazy(() -> LockInitializer.instance.get2());
    private static final ExecutorService threadPool = INSTANCE.createThreadPool();
    private static final kotlin.Lazy<Object> downloadListener = kotlin.LazyKt.lazy(() -> ListenerInitializer.instance.get2());
    private static final kotlin.Lazy<Object> updateThread = kotlin.LazyKt.lazy(() -> UpdateThreadInitializer.instance.get2());
    private static final kotlin.Lazy<Object> updateHandler = kotlin.LazyKt.lazy(() -> UpdateHandlerInitializer.instance.get2());
    private static final kotlin.Lazy<Object> monitorThread = kotlin.LazyKt.lazy(() -> MonitorThreadInitializer.instance.get2());
    private static final kotlin.Lazy<Object> monitorHandler = kotlin.LazyKt.lazy(() -> MonitorHandlerInitializer.instance.get2());

    private DownloadDispatcher() {
    }

    /**
     * Resolving this lazy starts the monitor thread as a side effect, through
     * MonitorHandlerInitializer.
     */
    private final Handler getMonitorHandler() {
        return (Handler) monitorHandler.getValue();
    }

    /**
     * Returns the one shared lock; waitForUpdateThread and signalUpdateWaiter must use this same
     * instance for the condition handshake to work.
     */
    private final ReentrantLock getUpdateLock() {
        return (ReentrantLock) updateLock.getValue();
    }

    private final ExecutorService createThreadPool() {
        // Core and maximum are both 2 with an unbounded queue, so tasks beyond two wait in the
        // queue instead of creating more threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                2, 2, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DownloadThreadFactory()
        );
        // Lets even the core threads exit after 10 idle seconds, so the pool holds no threads
        // while no downloads run.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 处理待处理的下载记录
     */
    private void loadPendingDownloads() {
        // Runs on the update thread for operation 2. For each row in state 100 that still has an
        // in-memory task, looked up by the row's getStatus value, it deletes the row, deletes the
        // file when getProgress is 1, then drops the task from the repository and reports it
        // cancelled to TaskDispatcher; rows with no task are left in place.
        DownloadDao dao = DownloadsDatabase.Companion.getInstance().downloadDao();
        List pending = dao.getByState(100);
        // A null list from the DAO means there is nothing to process.
        if (pending != null) {
            Iterator iterator = pending.iterator();

            while (iterator.hasNext()) {
                DownloadInfo info = (DownloadInfo) iterator.next();
                DownloadEntity task = com.ixtetro.DownloadRepository.INSTANCE.getTask(info.getStatus());
                if (task != null) {
                    // The row goes before the file and repository cleanup, so a later sweep of
                    // state 100 does not return it again.
                    dao.delete(info);
                    if (info.getProgress() == 1) {
                        this.deleteFile(task);
                    }

                    if (DownloadConfig.INSTANCE.isDownloaded(info.getStatus())) {
                        // the Downloads row of this id was deleted above
                    }

                    com.ixtetro.DownloadRepository.INSTANCE.removeTask(task);
                    TaskDispatcher.INSTANCE.onTaskCancel(task);
                }
            }
        }
    }

    /**
     * 删除任务关联的文件
     */
    private boolean deleteFile(DownloadEntity fileObj) {
        // Returns false for a null entity or a null or empty path; otherwise the result of
        // File.delete, which is false when the file is absent or cannot be removed.
        if (fileObj != null && !TextUtils.isEmpty(fileObj.getFilePath())) {
            return new File(fileObj.getFilePath()).delete();
        }
        return false;
    }

    /**
     * Returns the single DownloadEventListener created lazily by ListenerInitializer.
     */
    public final EventObserver getDownloadListenerInstance() {
        return (EventObserver) downloadListener.getValue();
    }

    /**
     * Only the thread object; it is started when the update handler is first created, not here.
     */
    private HandlerThread getUpdateThread() {
        return (HandlerThread) updateThread.getValue();
    }

    /**
     * The first call starts the update thread and builds a Handler on its looper, so every message
     * posted through it runs on that one thread in order.
     */
    private Handler getUpdateHandler() {
        return (Handler) updateHandler.getValue();
    }

    private HandlerThread getMonitorThread() {
        return (HandlerThread) monitorThread.getValue();
    }

    private DownloadEntity buildDownload(DownloadEntity.DownloadInfoBuilder builder) {
        return builder.build();
    }

    private void applyDownload(DownloadEntity.DownloadInfoBuilder builder, DownloadEntity task) {
        builder.applyTo(task);
    }

    /**
     * 提交更新任务到调度队列
     */
    public final void enqueueUpdate(int taskId, int i, boolean isForce) {
        // Posts a message with arg1 = taskId and arg2 = i, which handleUpdateMessage routes to
        // loadPendingDownloads for 2 and updateDownloadState otherwise. The message's what encodes
        // the operation: i == 1 uses taskId, i == 2 uses -taskId and first removes any
        // still-queued message with that what, so repeated requests collapse to one; any other i
        // uses -1. For example, taskId 7 with i 2 drops pending what -7 messages and queues one
        // new one. With isForce the caller then blocks until the update thread has handled it.
        int messageId = -1;
        if (i != 1) {
            if (i == 2) {
                messageId = -taskId;
                getUpdateHandler().removeMessages(messageId);
            }
        } else {
            messageId = taskId;
        }

        Message message = getUpdateHandler().obtainMessage(messageId);
        message.arg1 = taskId;
        message.arg2 = i;
        message.sendToTarget();
        DownloadLog.INSTANCE.logDownload(taskId + " enqueueUpdate operation:" + i, taskId);
        if (isForce) {
            waitForUpdateThread();
        }
    }

    /**
     * 更新下载状态
     */
    private void updateDownloadState(final int downloadId) {
        // Runs on the update thread: reads the row for downloadId and, if present, builds a task
        // from it and registers it in DownloadRepository, or applies the row to the existing task;
        // either way the task is then executed on threadPool and reported to TaskDispatcher. A
        // missing row does nothing.
        DownloadDao dao = DownloadsDatabase.Companion.getInstance().downloadDao();
        DownloadLog.INSTANCE.logDownload(downloadId + " updateLocked loadDownloads", downloadId);
        DownloadInfo info = dao.getById(downloadId);
        if (info != null) {
            DownloadEntity.DownloadInfoBuilder infoBuilder = new DownloadEntity.DownloadInfoBuilder(info, com.ixtetro.DownloadRepository.INSTANCE);
            DownloadEntity task = com.ixtetro.DownloadRepository.INSTANCE.getTask(downloadId);
            if (task == null) {
                task = buildDownload(infoBuilder);
                DownloadLog.INSTANCE.logDownload(downloadId + " updateLocked insertDownloadLocked task.id: " + task.getId(), downloadId);
                com.ixtetro.DownloadRepository.INSTANCE.putTask(task);
            } else {
                applyDownload(infoBuilder, task);
                DownloadLog.INSTANCE.logDownload(downloadId + " updateLocked updateDownload status:" + task.getStatus(), downloadId);
            }

            // Called after the repository is updated, so a new task is already registered when
            // execute is called.
            task.execute(threadPool, task);
            TaskDispatcher registry = TaskDispatcher.INSTANCE;
            registry.onTaskUpdate(task);
            // Status 200 adds an onTaskCompleted call after the onTaskUpdate that every update
            // gets.
            if (task.getStatus() == 200) {
                registry.onTaskCompleted(task);
            }
        }
    }

    /**
     * 阻塞等待更新线程完成
     */
    private void waitForUpdateThread() {
        // On the update thread itself the wait could never end, since the marker queues behind the
        // caller, so it throws when AppState.isEnabled and otherwise returns at once. Any other
        // thread holds the update lock, posts a marker runnable and waits on a condition until
        // that runnable sets the flag, meaning the messages queued before it have been handled.
        if (Intrinsics.areEqual(Thread.currentThread(), getUpdateThread())) {
            if (AppState.isEnabled()) {
                throw new IllegalStateException("updateThreadBarrier must not be called in updateThread");
            }
        } else {
            // 获取锁
            ReentrantLock lock = getUpdateLock();
            // The lock is taken before posting so the marker's signalAll, which needs the same
            // lock, cannot run until this thread is inside await, which releases the lock.
            lock.lock();

            try {
                // A new condition per call, so concurrent waiters each wait on their own marker.
                Condition condition = getUpdateLock().newCondition();
                // Guards against spurious wakeups: the await loop ends only once the marker has
                // actually run.
                AtomicBoolean signalled = new AtomicBoolean(false);
                getUpdateHandler().post(() -> {
                    signalled.set(true);
                    signalUpdateWaiter(condition);
                });
                    // Runs only if the wait reaches 5 seconds, and logs the update thread's
                    // current stack to show what is holding it up.
                    Runnable monitorRunnable = () -> {
                        StackTraceElement[] stackTrace = INSTANCE.getUpdateThread().getStackTrace();
                        StringBuilder builder = new StringBuilder();
                        StackTraceElement[] elements = stackTrace;
                        int count = stackTrace.length;

                        for (int index = 0; index < count; ++index) {
                            StackTraceElement element = elements[index];
                            builder.append(element.toString()).append("\n");
                        }

                        
                        DownloadLog.logLoad("DownloadJob updateThreadBarrier stackTrace:\n" + builder);
                        Map extras = new HashMap();
                        extras.put("stackTrace", builder);
                        DownloadLog.logLoad("update_thread_blocked " + extras);
                    };
                try {
                    // Posted to the monitor thread so the log can fire while this thread is
                    // blocked; the first use of getMonitorHandler starts that thread.
                    getMonitorHandler().postDelayed(monitorRunnable, 5000L);
                    while (!signalled.get()) {
                        condition.await();
                    }
                    // Removed on success so a wait shorter than 5 seconds logs nothing.
                    getMonitorHandler().removeCallbacks(monitorRunnable);
                } catch (InterruptedException error) {
                    // An interrupted wait returns to the caller after logging, with the interrupt
                    // status restored.
                    getMonitorHandler().removeCallbacks(monitorRunnable);
                    Thread.currentThread().interrupt();
                    DownloadLog.logLoad("DownloadJob updateThreadBarrier " + error);
                }
            } finally {
                // In finally so an exception from post or await never leaves the lock held.
                lock.unlock();
            }
        }
    }

    // 信号唤醒等待线程
    private void signalUpdateWaiter(Condition condition) {
        // signalAll requires the caller to own the condition's lock; taking it here blocks until
        // the waiter has released it by entering await.
        ReentrantLock lock = getUpdateLock();
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 下载线程工厂
     */
    private static final class DownloadThreadFactory implements ThreadFactory {
        public static final Companion companion = new Companion(null);
        /**
         * Shared by all factories, so each new factory gets the next pool number: the first names
         * its threads pool-1, the second pool-2.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final ThreadGroup group;
        /**
         * Per-factory counter, giving names pool-N-thread-1, pool-N-thread-2 and so on.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public DownloadThreadFactory() {
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            SecurityManager sm = System.getSecurityManager();
            ThreadGroup threadGroup;
            if (sm != null) {
                threadGroup = sm.getThreadGroup();
                Intrinsics.checkNotNullExpressionValue(threadGroup, "s.threadGroup");
            } else {
                threadGroup = Thread.currentThread().getThreadGroup();
                Intrinsics.checkNotNullExpressionValue(threadGroup, "currentThread().threadGroup");
            }
            this.group = threadGroup;
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Intrinsics.checkNotNullParameter(r, "r");
            String namePrefix = this.namePrefix + this.threadNumber.getAndIncrement();
            // Requested stack size of 2 * 1024 * 1024 = 2097152 bytes; the platform may ignore
            // this value.
            long stackSize = 2 * 1024 * 1024; // 2MB 栈大小
            Thread thread = new Thread(group, r, namePrefix, stackSize);

            // 设置线程优先级和守护线程标志
            if (thread.isDaemon()) {
                // A new thread inherits daemon status from its creator; this forces every pool
                // thread to be non-daemon.
                thread.setDaemon(false);
            }
            // A thread created at normal priority stays normal; any other priority is reset to
            // normal.
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }

        public static final class Companion {

            // 私有构造函数
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Called from UpdateHandlerInitializer's handler, so the sweep runs on the update thread.
     */
    public static final void loadPendingDownloadsOf(DownloadDispatcher dispatcher) {
        dispatcher.loadPendingDownloads();
    }

    /**
     * Used by MonitorHandlerInitializer to start the monitor thread and read its looper.
     */
    public static final HandlerThread monitorThreadOf(DownloadDispatcher dispatcher) {
        return dispatcher.getMonitorThread();
    }

    /**
     * Called from the update handler for every operation other than 2.
     */
    public static final void updateDownloadStateOf(DownloadDispatcher dispatcher, int downloadId) {
        dispatcher.updateDownloadState(downloadId);
    }

    /**
     * Gives UpdateHandlerInitializer the thread to start and take the looper from.
     */
    public static final HandlerThread updateThreadOf(DownloadDispatcher dispatcher) {
        return dispatcher.getUpdateThread();
    }

    /**
     * Queues the runnable behind any updates already posted; it runs on the update thread, and the
     * first call creates and starts that thread.
     */
    public final void postUpdate(final Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        getUpdateHandler().post(runnable);
    }

    /**
     * Public access to the same lazily created thread; obtaining it does not start it.
     */
    public final HandlerThread getUpdateThreadHandle() {
        return getUpdateThread();
    }
}
