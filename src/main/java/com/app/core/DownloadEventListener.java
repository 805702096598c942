/*
 * Event observer whose callbacks only log, through DownloadLog, a fixed label followed by the
 * download entity's id, keyed by that id; it keeps no state and changes nothing. Each callback
 * rejects a null task through Intrinsics before reading its entity. The labels differ from the
 * method names: onAdded logs onDownloadCompleted, onRemoved onDownloadRetry, onUpdated
 * onDownloadFailure, onCleared onDownloadPending, onShown onDownloadCancel, onHidden
 * onDownloadStart and onChanged onDownloadPause, so search the log by label rather than by method.
 */
package com.app.core;

/**
 * 下载状态监听器
 */
public final class DownloadEventListener implements EventObserver {
    @Override
    public void onAdded(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        // The id is read once as a long for the log key and again for the message text; both come
        // from the same entity.
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadCompleted ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onRemoved(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadRetry ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onUpdated(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadFailure ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onCleared(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadPending ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onShown(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadCancel ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onHidden(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadStart ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    @Override
    public void onChanged(DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadEntity entity = task.getDownloadEntity();
        DownloadLog logger = DownloadLog.INSTANCE;
        long id = entity.getId();
        StringBuilder message = new StringBuilder();
        message.append("onDownloadPause ");
        message.append(entity.getId());
        logger.logDownload(message.toString(), id);
    }

    /**
     * Package-private; the instance comes from ListenerInitializer, which DownloadDispatcher
     * resolves once through its lazy field.
     */
    DownloadEventListener() {
    }
}
