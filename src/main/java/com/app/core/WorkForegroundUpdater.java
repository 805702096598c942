/*
 * Promotes a running work item to foreground execution. setForegroundAsync2 returns a future at
 * once and does the work on the task executor: it looks up the work's state through the work-spec
 * DAO, registers the foreground info with the processor, then starts a service with an intent
 * built for that work id. Any failure is delivered through the future rather than thrown to the
 * caller.
 */
package com.app.core;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {
    private static final String LOG_TAG = Logger.tagOf("WMFgUpdater");
    final ForegroundProcessor foregroundProcessor;
    final WorkSpecDao workSpecDao;
    private final ThreadScheduler taskExecutor;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundProcessor foregroundProcessor,
            ThreadScheduler taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.OooOoo0();
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync2(
            final Context context,
            final UUID id,
            final ForegroundInfo foregroundInfo
    ) {
        final SettableFuture<Void> future = SettableFuture.create();

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A cancelled future skips all work but still reaches the set call below.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        WorkSpecs.WorkStatus workStatus =
                                workSpecDao.getWorkSpecState(workSpecId);
                        // An unknown id or a finished work state is rejected; the exception is
                        // caught below and becomes the future's failure.
                        if (workStatus == null || workStatus.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() "
                                    + "must complete before a ListenableWorker signals "
                                    + "completion of work by returning an instance of "
                                    + "Result.");
                        } else {
                            // Foreground registration happens before the service start intent is
                            // sent.
                            foregroundProcessor.startForeground(workSpecId, foregroundInfo);
                            Intent intent =
                                    androidx.work.impl.foreground.OooO00o.OooO00o(
                                            context, workSpecId, foregroundInfo);
                            context.startService(intent);
                        }
                    }
                    future.set(null);
                } catch (Throwable exception) {
                    future.setException(exception);
                }
            }
        });

        return future;
    }
}
