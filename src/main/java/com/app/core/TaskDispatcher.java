/*
 * Shared relay that passes download task events to one static TaskListener2 and, when a task
 * starts, asks the platform to run the download service for it. Each onTask method reads the
 * listener once into a local, so a concurrent setListener cannot null it between the check and the
 * call, and does nothing when no listener is set. Events go to listener callbacks with different
 * names, e.g. onTaskEnqueue calls onStarted and onTaskUpdate calls onCancelled, so check this
 * mapping before relying on a callback's name. Start, enqueue and completion are logged every
 * time; update is logged only when a listener is set.
 */
package com.app.core;

import android.content.Intent;

import com.drasavik.lib_service.VDService;

public final class TaskDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();
    /**
     * Static, so it is shared by every user of INSTANCE and replaced by each setListener call;
     * null means no listener is told.
     */
    private static TaskListener2 listener;

    private TaskDispatcher() {}

    public final void setListener(TaskListener2 listener) {
        TaskDispatcher.listener = listener;
    }

    public final DownloadConfig getDownloadConfig() {
        return null;
    }

    /**
     * Sends only the task id, as the downloads_id extra; any exception from startService is caught
     * and dropped.
     */
    private final void startDownloadService(DownloadEntity b) {
        Intent intent = new Intent(AppContextHolder.context, VDService.class);
        intent.putExtra("downloads_id", b.getId());
        try {
            AppContextHolder.context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    public final void onTaskFailed(DownloadEntity task) {
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            taskListener2.onRetry(task);
        }
    }

    public final void onTaskStart(DownloadEntity task) {
        DownloadLog.INSTANCE.logDownload(task.getId() + " onTaskStart", task.getId());
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            taskListener2.onAdded(task);
        }
        // Runs after the listener is told, and also when no listener is set.
        startDownloadService(task);
    }

    public final void onTaskCancel(DownloadEntity task) {
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            taskListener2.onFailed(task);
        }
    }

    public final void onTaskEnqueue(DownloadEntity task) {
        DownloadLog.INSTANCE.logDownload(task.getId() + " onTaskEnqueue", task.getId());
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            taskListener2.onStarted(task);
        }
    }

    public final void onTaskCompleted(DownloadEntity task) {
        DownloadLog.INSTANCE.logDownload(task.getId() + " onTaskCompleted", task.getId());
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            taskListener2.onCompleted(task);
        }
    }

    public final void onTaskUpdate(DownloadEntity task) {
        TaskListener2 taskListener2 = listener;
        if (taskListener2 != null) {
            DownloadLog.INSTANCE.logDownload(task.getId() + " onTaskUpdate dispatch", task.getId());
            taskListener2.onCancelled(task);
        }
    }
}
