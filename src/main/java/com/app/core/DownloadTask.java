/*
 * Runs one download: a probe request finds the length and whether ranges can be resumed, the file
 * is split into byte-range slices that run on a shared thread pool, and the calling thread waits
 * on a latch until the slices finish or a pause, delete or failure drains it. start() queues a
 * runnable that repeats runDownload and turns each status code into a retry, a restart from the
 * first byte, a new file path or a final callback. Slice callbacks, pause and delete are all
 * posted to one TaskHandler, and the pending and running deques are changed from the work posted
 * there. The status field links the two sides: handler code writes it and then counts down or
 * releases the latch, and runDownload returns it after the wait.
 */
package com.app.core;

import android.text.TextUtils;

import com.drasavik.lib_download.db.DownloadsDatabase;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 处理下载相关
 */
public final class DownloadTask {
    public static final Companion Companion = new Companion(null);

    /**
     * Created in setupSlices with one count per slice; null before that, and still null when a run
     * aborts before slices exist, so runDownload then skips the wait.
     */
    private CountDownLatch completionLatch;
    /**
     * Workers not yet handed to the executor, in start order; failed workers that are retried go
     * back at the tail.
     */
    private final ArrayDeque<SplitDownloadWorker> pendingSliceTasks;
    /**
     * Workers handed to the executor and not yet completed; every path that adds to it stops once
     * its size reaches maxSplitTaskCount.
     */
    private final ArrayDeque<SplitDownloadWorker> downloadingSliceTasks;
    /**
     * Set from the total length in setupSlices; used both as the running-slot limit and as the
     * thread count passed to createSlices.
     */
    private int maxSplitTaskCount;
    /**
     * Taken from the probe on each run and copied into each worker when it is created.
     */
    private volatile boolean resumeSupported;
    /**
     * Result code of the current attempt, read by the loop in start(); -1 means no outcome yet.
     */
    private volatile int status = -1;
    /**
     * Set by markAborted, pause, delete and file-creation failure; runDownload and setupSlices
     * check it to skip further work.
     */
    private volatile boolean aborted;
    private final DownloadEntity downloadEntity;
    /**
     * The restart and new-file counters are fields, unlike the loop's own retry counter, so they
     * keep counting across every rerun and every start() call on this object.
     */
    private int retryFromBeginCount;
    private int retryByCreateFileCount;
    /**
     * Filled on first use through CommanderSupplier, so the handler is only built when something
     * first needs it.
     */
    private final kotlin.Lazy taskHandler;

    public DownloadTask(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
        this.pendingSliceTasks = new ArrayDeque<>();
        this.downloadingSliceTasks = new ArrayDeque<>();
        this.taskHandler = kotlin.LazyKt.lazy(new CommanderSupplier());
    }

    /**
     * Picks a slot count from the size, with limits at 1, 5, 50 and 100 MiB. Example: 20 MiB
     * (20971520 bytes) is below 50 MiB and gives 3; 100 MiB or more gives 5.
     */
    private final int calculateThreadCount(long totalBytes) {
        if (totalBytes < 1048576) {
            return 1;
        }
        if (totalBytes < 5242880) {
            return 2;
        }
        if (totalBytes < 52428800) {
            return 3;
        }
        return totalBytes < 104857600 ? 4 : 5;
    }

    private final TaskHandler getTaskHandler() {
        return (TaskHandler) taskHandler.getValue();
    }

    /**
     * Runs on the task handler. Sets aborted before cancelling so other checks stop, sets status 6
     * for the run loop, updates the stored row through DownloadRepository when one exists, and
     * drains the latch so a waiting runDownload returns 6.
     */
    private static final void deleteTaskInternal(DownloadTask owner) {
        owner.logDownload("pause in");
        owner.aborted = true;
        owner.cancelAllTasks(owner.sliceListener);
        owner.status = 6;
        DownloadDao itemDao = DownloadsDatabase.Companion.getInstance().downloadDao();
        DownloadInfo byId = itemDao.getById(owner.downloadEntity.getId());
        if (byId != null) {
            owner.logDownload("delete task");
            byId.setSpeed(100);
            com.ixtetro.DownloadRepository.INSTANCE.saveDownload(itemDao, byId, 1, false);
        }
        owner.releaseLatch();
    }

    private static final void notifyCanceled(SliceListener listener, SplitDownloadWorker task) {
        listener.onCanceled(task);
    }

    /**
     * Counts the latch all the way down rather than once, so the thread waiting in runDownload
     * wakes however many slices are still out.
     */
    private final void releaseLatch() {
        CountDownLatch countDownLatch = this.completionLatch;
        if (countDownLatch != null) {
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Pending workers never ran, so each gets an onCanceled posted here; running ones are only
     * flagged through cancel() and report through their own callbacks, which see the flag and
     * route to onCanceled. Both deques end empty.
     */
    private final void cancelAllTasks(SliceListener sliceListener) {
        logDownload("cancelAllTasks");
        for (SplitDownloadWorker splitDownloadWorker : this.pendingSliceTasks) {
            splitDownloadWorker.cancel();
            getTaskHandler().post(() -> notifyCanceled(sliceListener, splitDownloadWorker));
        }
        Iterator<SplitDownloadWorker> it = this.downloadingSliceTasks.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        this.pendingSliceTasks.clear();
        this.downloadingSliceTasks.clear();
    }

    /**
     * Returns true only when the stored slice rows for this entity carry exactly the start_end
     * keys of the new layout. Example: slices 0_499 and 500_999 against rows with those ranges
     * empty the map and give true; a null list, a different count or any unmatched key gives
     * false. Matched keys are removed from the map passed in.
     */
    private final boolean matchDatabaseRecords(Map<String, SplitDownloadWorker> map) {
        List<DownloadSlice> records = DownloadsDatabase.Companion.getInstance().sliceDao().getEntries(this.downloadEntity.getId());
        Boolean valueOf = records != null ? Boolean.valueOf(records.size() == map.size()) : null;
        Boolean valueOf2 = valueOf != null ? Boolean.valueOf(valueOf.booleanValue()) : null;
        if (valueOf2 == null || !valueOf2.booleanValue()) {
            return false;
        }
        for (DownloadSlice record : records) {
            map.remove(record.getEventTime() + "_" + record.getLastEventTime());
        }
        if (map.isEmpty()) {
            logDownload("database record match");
            return true;
        }
        return false;
    }

    /**
     * Status 4 is the error code the run loop reports; the aborted flag keeps later steps from
     * starting slices.
     */
    private final void markAborted() {
        this.status = 4;
        this.aborted = true;
    }

    /**
     * Starts at most one pending worker, and only when a running slot is free; called after each
     * completion or requeued failure, so slots refill one for one.
     */
    private final void startNextSplitWorker() {
        logDownload("mPendingSliceTasks size:" + this.pendingSliceTasks.size() + " mDownloadingSliceTasks size:" + this.downloadingSliceTasks.size() + " maxSplitTaskCount:" + this.maxSplitTaskCount);
        if (this.pendingSliceTasks.isEmpty() || this.downloadingSliceTasks.size() >= this.maxSplitTaskCount) {
            return;
        }
        SplitDownloadWorker poll = this.pendingSliceTasks.poll();
        if (poll != null) {
            logDownload("startNextSplitWorker task:" + poll);
            getSplitExecutor().execute(poll);
            this.downloadingSliceTasks.add(poll);
        }
    }

    /**
     * Invoked by the lazy holder to build the TaskHandler bound to this task's entity id.
     */
    final class CommanderSupplier extends Lambda<TaskHandler> implements Function0<TaskHandler> {
        CommanderSupplier() {
            super(0);
        }

        @Override
        public final TaskHandler invoke() {
            return new TaskHandler(DownloadTask.this.getDownloadEntity().getId());
        }
    }

    /**
     * Workers run on the executor held by the ThreadPool singleton, not on one owned by this task.
     */
    private final ExecutorService getSplitExecutor() {
        return ThreadPool.INSTANCE.getExecutor();
    }

    private final void logDownload(String str) {
        DownloadLog.INSTANCE.logDownload(str, getTaskId());
    }

    private final void onStopped() {
    }

    /**
     * Posted to the handler, so deletion is queued with pause and the slice callbacks instead of
     * running on the caller's thread.
     */
    public final void deleteTask() {
        getTaskHandler().post(() -> deleteTaskInternal(DownloadTask.this));
    }

    /**
     * Each worker gets this task's listener and handler and the resumeSupported value as it stands
     * now, which is why runDownload sets that field before setupSlices builds the workers.
     */
    private final void addSliceTask(long start, long end, List<SplitDownloadWorker> out) {
        out.add(new SplitDownloadWorker(this.downloadEntity, start, end, this.sliceListener, getTaskHandler(), this.resumeSupported));
    }

    /**
     * Splits [0, totalLen) into inclusive ranges of one block size, the last cut at totalLen - 1.
     * Without a creator the block is totalLen / thread in long division: 10 bytes over 3 gives 3,
     * so the ranges are 0–2, 3–5, 6–8 and 9–9, four slices for three slots, with the fourth left
     * pending. A configured DownloadCreator picks the block size instead.
     */
    private final List<SplitDownloadWorker> createSlices(long totalLen, int thread) {
        long effectiveBlockSize;
        DownloadCreator creator = DownloadConfig.INSTANCE.getCreator();
        if (creator == null) {
            effectiveBlockSize = (long) Math.ceil(totalLen / (thread < 1 ? 1 : thread));
        } else {
            effectiveBlockSize = creator.calculate(this.downloadEntity.getId(), totalLen, thread);
        }
        ArrayList arrayList = new ArrayList();
        long j = 0;
        while (j < totalLen) {
            long j2 = (j + effectiveBlockSize) - 1;
            if (j2 >= totalLen - 1) {
                j2 = totalLen - 1;
            }
            long j3 = j2;
            logDownload("enqueueDownload start:" + j + " end:" + j3);
            addSliceTask(j, j3, arrayList);
            // The next slice starts one past this inclusive end.
            j = 1 + j3;
        }
        return arrayList;
    }

    /**
     * One attempt; returns the status that the loop in start() switches on.
     */
    private final int runDownload() {
        // A pause or delete that arrived between reruns is kept and ends the run loop.
        if (this.status == 5 || this.status == 6) {
            return this.status;
        }
        // Clears the latch, abort flag and status left by the last attempt; the deques and
        // counters are left alone.
        resetState();
        TryResult tryDownload = tryDownload();
        // The probe's range end serves as the total length; it is 0 when the probe threw, which
        // sends the attempt to the retry branch with status 2.
        long rangeEnd = tryDownload != null ? tryDownload.getRangeEnd() : 0L;
        this.resumeSupported = tryDownload != null ? tryDownload.isResumeSupported() : false;
        // A pause or delete posted while the probe ran has already set the flag and a status, and
        // that status is returned as it is.
        if (this.aborted) {
            return this.status;
        }
        if (rangeEnd > 0) {
            // Start is reported before the path checks, so a failed path still follows a start
            // notice.
            TaskDispatcher.INSTANCE.onTaskStart(this.downloadEntity);
            if (TextUtils.isEmpty(this.downloadEntity.getPath())) {
                DownloadLog.INSTANCE.logDownload("download path is null", this.downloadEntity.getId());
                markAborted();
            } else {
                String path = this.downloadEntity.getPath();
                File file = new File(path);
                File parentFile = file.getParentFile();
                // markAborted does not stop this method. The steps below still run, setupSlices
                // returns early on aborted, and the latch stays null. mkdirs also answers false
                // when another download made the folder just now, so the folder is looked at after.
                if (parentFile != null && !parentFile.mkdirs() && !parentFile.exists()) {
                    DownloadLog.INSTANCE.logDownload("create parent file failed", this.downloadEntity.getId());
                    markAborted();
                }
                if (!file.exists()) {
                    // A new file holds none of the bytes the stored slice offsets point past.
                    DownloadsDatabase.Companion.getInstance().sliceDao().delete(this.downloadEntity.getId());
                    try {
                        if (!file.createNewFile()) {
                            DownloadLog.INSTANCE.logDownload("create file failed", this.downloadEntity.getId());
                            markAborted();
                        }
                    } catch (Exception unused) {
                        // Status 7 makes the run loop choose a new file path and rerun, up to
                        // three times.
                        this.status = 7;
                        this.aborted = true;
                    }
                }
            }
            // Slices are built on the handler, where the deques are changed, and this thread waits
            // for that so completionLatch is already set, or left null after an abort, when it is
            // read below.
            getTaskHandler().postAndWait(() -> setupSlices(DownloadTask.this, rangeEnd));
            try {
                logDownload("wait MultiDownloadWorker completed");
                CountDownLatch countDownLatch = this.completionLatch;
                if (countDownLatch != null) {
                    // Opens once each slice has counted down on completion, or when pause, delete,
                    // a retry or a restart drains it.
                    countDownLatch.await();
                }
                logDownload("multiDownloadWorker completed");
            } catch (Exception e) {
                e.printStackTrace();
                logDownload("multiDownloadWorker await exception:" + e.getMessage());
            }
        } else {
            logDownload("totalLength <= 0, retry download");
            // Status 2 asks the run loop for a plain retry.
            this.status = 2;
        }
        return this.status;
    }

    /**
     * For failures that a resume cannot get past: drops all workers, deletes the partial file and
     * sets status 3, after which the run loop clears the slice rows and starts again from byte
     * zero.
     */
    private final void cancelAndDeleteFile(SliceListener sliceListener) {
        cancelAllTasks(sliceListener);
        String path = this.downloadEntity.getPath();
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                logDownload("delete file");
                file.delete();
            }
        }
        this.status = 3;
        releaseLatch();
    }

    /**
     * The probe runs on the calling thread; any exception is logged and turned into null.
     */
    private final TryResult tryDownload() {
        try {
            return new DownloadThread(this.downloadEntity, getTaskHandler(), this).execute();
        } catch (Exception e) {
            logDownload("tryDownload exception:" + e.getMessage());
            return null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessors that let the inner listener and runnable reach private state; they add no
     * checks of their own.
     */
    public static final ArrayDeque<SplitDownloadWorker> getDownloadingSliceTasks(DownloadTask downloadTask) {
        return downloadTask.downloadingSliceTasks;
    }

    public static final int executeDownload(DownloadTask downloadTask) {
        return downloadTask.runDownload();
    }

    public static final void cancelAllTasksFor(DownloadTask downloadTask, SliceListener sliceListener) {
        downloadTask.cancelAllTasks(sliceListener);
    }

    public static final TaskHandler getHandlerOf(DownloadTask downloadTask) {
        return downloadTask.getTaskHandler();
    }

    public static final ExecutorService getSplitExecutorOf(DownloadTask downloadTask) {
        return downloadTask.getSplitExecutor();
    }

    public static final ArrayDeque<SplitDownloadWorker> getPendingSliceTasks(DownloadTask downloadTask) {
        return downloadTask.pendingSliceTasks;
    }

    public static final int getMaxSplitTaskCount(DownloadTask downloadTask) {
        return downloadTask.maxSplitTaskCount;
    }

    public static final void logMessage(DownloadTask downloadTask, String message) {
        downloadTask.logDownload(message);
    }

    public static final void callOnStopped(DownloadTask downloadTask) {
        downloadTask.onStopped();
    }

    public static final void cancelAndDeleteFileOf(DownloadTask downloadTask, SliceListener sliceListener) {
        downloadTask.cancelAndDeleteFile(sliceListener);
    }

    public static final void releaseLatchOf(DownloadTask downloadTask) {
        downloadTask.releaseLatch();
    }

    public static final void setStatus(DownloadTask downloadTask, int status) {
        downloadTask.status = status;
    }

    /**
     * Queues through DownloadRepository a runnable that calls runDownload in a loop: codes 1, 4, 5
     * and 6 end it with a final callback, codes 2, 3 and 7 rerun up to three times each before a
     * final callback, and any other code reruns at once.
     */
    public final void start() {
        TaskRunnable taskRunner = new TaskRunnable(DownloadTask.this) {
            @Override
            public void run() {
                // Posted once before the first attempt, not on each rerun.
                DownloadDispatcher.INSTANCE.postUpdate(() -> updateEntity());
                // Counts status-2 results within this start() call only.
                int i = 0;

                while (true) {
                    int code = executeDownload(DownloadTask.this);
                    DownloadTask.logMessage(DownloadTask.this, "executeDownloadTask result:" + code);

                    // 1 success, 2 retry, 3 restart from begin, 4 error, 5 paused, 6 deleted, 7 file creation failed
                    switch (code) {
                        case 4:
                            DownloadDispatcher.INSTANCE.postUpdate(() -> onStartDownload(DownloadTask.this));
                            break;

                        case 1:
                            DownloadDispatcher.INSTANCE.postUpdate(() -> onSuccess(DownloadTask.this));
                            break;

                        case 6:
                            DownloadDispatcher.INSTANCE.postUpdate(() -> onEnqueued(DownloadTask.this));
                            break;

                        case 7:
                            // The old slice rows describe the file that could not be created, so
                            // they are removed before a new path is made.
                            DownloadsDatabase.Companion db = DownloadsDatabase.Companion;
                            db.getInstance().sliceDao().delete(getDownloadEntity().getId());
                            DownloadProcessor processor = DownloadConfig.INSTANCE.getProcessor();
                            String newPath = processor != null ? processor.process(getDownloadEntity()) : null;
                            if (newPath == null || newPath.length() == 0) {
                                // Falls back to FileNameGenerator when no processor is set or it
                                // returns a null or empty path.
                                newPath = new FileNameGenerator().process(getDownloadEntity());
                            }

                            DownloadDao itemDao = db.getInstance().downloadDao();
                            DownloadInfo info = itemDao.getById(getDownloadEntity().getId());
                            if (info != null) {
                                info.setFilePath(newPath);
                                com.ixtetro.DownloadRepository.INSTANCE.saveDownload(itemDao, info, 1, true);
                            }

                            retryByCreateFileCount++;
                            // Example: the fourth status-7 result on this object makes the count 4
                            // and ends the loop with onRetryByCreateExhausted.
                            if (retryByCreateFileCount <= 3) {
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onFailed(DownloadTask.this));
                                continue;
                            } else {
                                logDownload("retry_by_create_f_max");
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onRetryByCreateExhausted(DownloadTask.this));
                            }
                            break;

                        case 5:
                            DownloadDispatcher.INSTANCE.postUpdate(() -> onPaused(DownloadTask.this));
                            break;

                        case 3:
                            // A restart from byte zero needs neither the old rows nor the old
                            // bytes, so both go before the rerun.
                            DownloadsDatabase.Companion.getInstance().sliceDao().delete(getDownloadEntity().getId());
                            String path = getDownloadEntity().getPath();
                            if (path != null) {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            retryFromBeginCount++;
                            if (retryFromBeginCount <= 3) {
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onRetryFromBegin(DownloadTask.this));
                                continue;
                            } else {
                                logDownload("retry_from_begin_max");
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onStartAfterRetry(DownloadTask.this));
                            }
                            break;

                        case 2:
                            i++;
                            // The first three status-2 results rerun after onFailedRetry; the
                            // fourth gives onRetryFromBeginExhausted and stops the loop.
                            if (i <= 3) {
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onFailedRetry(DownloadTask.this));
                                continue;
                            } else {
                                DownloadDispatcher.INSTANCE.postUpdate(() -> onRetryFromBeginExhausted(DownloadTask.this));
                            }
                            break;

                        default:
                            // Covers -1 and any code not listed: reruns at once without touching a
                            // counter.
                            continue;
                    }

                    // Reached only after a break; every continue path reruns instead.
                    DownloadTask.callOnStopped(DownloadTask.this);
                    return;
                }
            }

            // Each final callback below passes a code to DownloadRepository.onTaskFinished and
            // then calls one listener method; the loop posts them through
            // DownloadDispatcher.postUpdate.
            private static final void onStartDownload(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(194, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onUpdated(owner);
            }

            private static final void onStartAfterRetry(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(194, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onUpdated(owner);
            }

            // Rerun notices only call the listener and pass no code to onTaskFinished.
            private static final void onFailedRetry(DownloadTask owner) {
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onRemoved(owner);
            }

            private static final void onRetryFromBegin(DownloadTask owner) {
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onRemoved(owner);
            }

            private static final void onRetryFromBeginExhausted(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(194, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onUpdated(owner);
            }

            private static final void onRetryByCreateExhausted(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(194, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onUpdated(owner);
            }

            private final void updateEntity() {
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onHidden(DownloadTask.this);
            }

            // Used for status 6: code 100 and onShown.
            private static final void onEnqueued(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(100, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onShown(owner);
            }

            private static final void onSuccess(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(200, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onAdded(owner);
            }

            private static final void onFailed(DownloadTask owner) {
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onRemoved(owner);
            }

            private static final void onPaused(DownloadTask owner) {
                com.ixtetro.DownloadRepository.INSTANCE.onTaskFinished(193, owner);
                DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onChanged(owner);
            }
        };

        // The listener hears onCleared before the runnable is queued.
        DownloadDispatcher.INSTANCE.getDownloadListenerInstance().onCleared(this);
        com.ixtetro.DownloadRepository.INSTANCE.enqueueTask(taskRunner);
    }

    private final void resetState() {
        this.completionLatch = null;
        this.aborted = false;
        this.status = -1;
    }

    /**
     * Runs on the handler through postAndWait. Builds the slices, queues them all as pending and
     * compares them with the stored rows: on a match the file and rows stay as they are; otherwise
     * the file is deleted and one new row per slice is written, its insert id stored back with
     * setOffsetX. Then the latch gets one count per pending worker and the first workers start.
     */
    private final void setupSlices(DownloadTask downloadTask, long totalLength) {
        if (downloadTask.aborted) {
            return;
        }
        // createSlices can still return more slices than this number of slots.
        downloadTask.maxSplitTaskCount = downloadTask.calculateThreadCount(totalLength);
        List<SplitDownloadWorker> slices = downloadTask.createSlices(totalLength, downloadTask.maxSplitTaskCount);
        Map<String, SplitDownloadWorker> sliceMap = new LinkedHashMap<>();
        for (SplitDownloadWorker slice : slices) {
            downloadTask.pendingSliceTasks.offer(slice);
            // Keys use the same start_end form that matchDatabaseRecords builds from the rows.
            sliceMap.put(slice.getRangeStart() + "_" + slice.getRangeEnd(), slice);
        }
        if (sliceMap.isEmpty()) {
            DownloadLog.INSTANCE.logDownload("slices is empty", downloadTask.downloadEntity.getId());
            downloadTask.markAborted();
            downloadTask.logDownload("slices is empty");
            return;
        }
        if (!downloadTask.matchDatabaseRecords(sliceMap)) {
            String path = downloadTask.downloadEntity.getPath();
            File output = new File(path);
            // The old file's bytes belong to another slice layout, so it is removed; a failed
            // delete aborts, yet the rows are still rewritten below.
            if (output.exists() && !output.delete()) {
                DownloadLog.INSTANCE.logDownload("delete file failed", downloadTask.downloadEntity.getId());
                downloadTask.markAborted();
            }
            DownloadsDatabase.Companion.getInstance().sliceDao().delete(downloadTask.downloadEntity.getId());
            for (SplitDownloadWorker worker : downloadTask.pendingSliceTasks) {
                DownloadSlice state = new DownloadSlice();
                state.setOffsetY(downloadTask.downloadEntity.getId());
                state.setEventTime(worker.getRangeStart());
                state.setDownTime(worker.getRangeStart());
                state.setLastEventTime(worker.getRangeEnd());
                state.setOffsetX((int) DownloadsDatabase.Companion.getInstance().sliceDao().insertAndGetIds(state)[0]);
            }
        }
        // A failed delete stops here with status 4 and no latch, so runDownload returns without
        // waiting.
        if (downloadTask.aborted) {
            return;
        }
        int workerCount = downloadTask.pendingSliceTasks.size();
        // One count per slice, matched by one countDown for each completion that was not
        // cancelled; a failed worker that is requeued counts down only when it later completes.
        downloadTask.completionLatch = new CountDownLatch(workerCount);
        downloadTask.executeSplitTasks();
    }

    public final long getTaskId() {
        return this.downloadEntity.getId();
    }

    public final boolean isAborted() {
        return this.aborted;
    }

    public final DownloadEntity getDownloadEntity() {
        return this.downloadEntity;
    }

    public final void pause() {
        DownloadTask downloadTask = this;
        getTaskHandler().post(() -> pauseInternal(downloadTask));
    }

    /**
     * Same steps as deleteTaskInternal, but with status 5 and no database write.
     */
    private static final void pauseInternal(DownloadTask downloadTask) {
        downloadTask.logDownload("pause in");
        downloadTask.aborted = true;
        downloadTask.cancelAllTasks(downloadTask.sliceListener);
        downloadTask.status = 5;
        // The row turns 193 when the run loop reports status 5 to onTaskFinished, which also
        // drops the task from the running ones.
        downloadTask.releaseLatch();
    }

    /**
     * Posted to the handler; starts pending workers until the running deque reaches
     * maxSplitTaskCount and leaves the rest to startNextSplitWorker. Example: four slices with
     * three slots start three, and the fourth starts when one of them completes.
     */
    private final void executeSplitTasks() {
        getTaskHandler().post(new Runnable() {
            @Override
            public void run() {
                while (!getPendingSliceTasks(DownloadTask.this).isEmpty()) {
                    SplitDownloadWorker poll = getPendingSliceTasks(DownloadTask.this).poll();
                    if (poll == null) {
                        // A null poll just goes back to the loop test.
                        continue;
                    } else {
                        logMessage(DownloadTask.this, "executeSplitTasks task:" + poll);
                        getSplitExecutorOf(DownloadTask.this).execute(poll);
                        getDownloadingSliceTasks(DownloadTask.this).add(poll);
                        if (getDownloadingSliceTasks(DownloadTask.this).size() >= getMaxSplitTaskCount(DownloadTask.this)) {
                            logMessage(DownloadTask.this, "reach max size, executeSplitTasks break");
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by every worker of this task; each callback arrives on the worker's thread and is
     * posted to the task handler. The failure counters live here, so they carry over across reruns
     * and restarts of this task.
     */
    private final SliceListener sliceListener = new SliceListener() {
        private int retryCount;
        private int lastFailReason = -1;

        @Override
        public void onStarted(SplitDownloadWorker sliceTask) {
        }

        @Override
        public void onCompleted(SplitDownloadWorker sliceTask) {
            getHandlerOf(DownloadTask.this).post(() -> handleCompleted(this, DownloadTask.this, sliceTask));
        }

        @Override
        public void onCanceled(SplitDownloadWorker sliceTask) {
            getHandlerOf(DownloadTask.this).post(() -> handleCanceled(DownloadTask.this, sliceTask));
        }

        @Override
        public void onFailed(SplitDownloadWorker sliceTask, int reason, Throwable throwable) {
            getHandlerOf(DownloadTask.this).post(() -> handleFailed(DownloadTask.this, reason, sliceTask, throwable));
        }

        // A cancelled worker goes to onCanceled and neither frees its slot nor counts down the
        // latch.
        private final void handleCompleted(SliceListener sliceListener, DownloadTask owner, SplitDownloadWorker worker) {
            logDownload("onTaskCompleted");
            if (worker.getCancled()) {
                sliceListener.onCanceled(worker);
                return;
            }
            DownloadTask outerTask = owner;

            outerTask.downloadingSliceTasks.remove(worker);
            // The refill comes before the empty check, so the attempt ends only when no worker was
            // left to start.
            outerTask.startNextSplitWorker();

            // After the last slice the file size must equal totalBytes: a mismatch deletes the
            // file and sets status 3 for a restart, otherwise status is 1.
            if (outerTask.downloadingSliceTasks.isEmpty() && outerTask.pendingSliceTasks.isEmpty()) {
                String path = outerTask.downloadEntity.getPath();
                File file = new File(path);
                int status;
                if (file.length() != outerTask.downloadEntity.getTotalBytes()) {
                    logDownload("download complete, file length not match, downloadFile.length():" + file.length() +
                            " downloadEntity.totalBytes:" + outerTask.downloadEntity.getTotalBytes());
                    file.delete();
                    status = 3;
                    outerTask.status = status;
                } else {
                    status = 1;
                    outerTask.status = status;
                }
            }

            // Status is set before this countDown, so after the last one the thread woken in
            // runDownload reads the final code.
            CountDownLatch latch = outerTask.completionLatch;
            if (latch != null) {
                latch.countDown();
            }
        }

        private final void handleCanceled(DownloadTask owner, SplitDownloadWorker sliceTask) {
            logDownload("onTaskCanceled:" + sliceTask);
        }

        private final void handleFailed(DownloadTask owner, int reason, SplitDownloadWorker sliceTask, Throwable throwable) {
            logDownload("onTaskFailed failReason:" + reason);

            // Failures from workers already cancelled by pause, delete or a retry are handled as
            // cancels.
            if (sliceTask.getCancled()) {
                logDownload("onTaskFailed cancled");
                onCanceled(sliceTask);
                return;
            }

            // An interceptor that takes the error forces a full restart, before the reason is
            // looked at.
            if (InterceptorRegistry2.INSTANCE.handleError(owner.getDownloadEntity(), reason, throwable)) {
                logDownload("onTaskFailed intercept, retry download from begin");
                cancelAndDeleteFileOf(owner, this);
                return;
            }

            // These four reasons go to cancelAndDeleteFile and a restart from byte zero; all
            // others go through shouldRetry.
            switch (reason) {
                case 412:
                case 416:
                case 489:
                case 492:
                    logDownload("can not resume");
                    cancelAndDeleteFileOf(owner, this);
                    return;

                default:
                    if (shouldRetry(reason)) {
                        logDownload("really fail");
                        // Too many failures with the same reason: stop every worker and hand
                        // status 2 to the run loop.
                        cancelAllTasksFor(owner, this);
                        setStatus(owner, 2);
                        releaseLatchOf(owner);
                    } else {
                        logDownload("fail, start next");
                        // Otherwise the worker goes to the tail of the pending deque and the freed
                        // slot is refilled; if nothing else is pending, that same worker starts
                        // again.
                        downloadingSliceTasks.remove(sliceTask);
                        pendingSliceTasks.offer(sliceTask);
                        startNextSplitWorker();
                    }
                    break;
            }
        }

        // Counts failures in a row with the same reason; a new reason starts the count again. It
        // returns true once that count exceeds maxSplitTaskCount + 3, e.g. on the 7th such failure
        // with 3 slots.
        private final boolean shouldRetry(int reason) {
            if (reason == lastFailReason) {
                retryCount++;
                if (retryCount > getMaxSplitTaskCount(DownloadTask.this) + 3) {
                    return true;
                }
            } else {
                lastFailReason = reason;
                retryCount = 1;
            }
            return false;
        }
    };
}
