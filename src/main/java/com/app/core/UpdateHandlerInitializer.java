/*
 * Builds the update handler by starting the dispatcher's update thread and binding a Handler whose
 * callback processes every message on that thread. Operation 2 in arg2 runs the pending-download
 * sweep; any other operation refreshes the task whose id is in arg1, then logs stopSelf for that
 * id when the chosen task map is empty.
 */
package com.app.core;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 更新处理器初始化器
 */
final class UpdateHandlerInitializer extends Lambda<Handler> implements ResultSupplier<Handler> {
    /**
     * INSTANCE 实例
     */
    public static final UpdateHandlerInitializer instance = new UpdateHandlerInitializer();

    @Override
    public Handler get2() {
        DownloadDispatcher.updateThreadOf(DownloadDispatcher.INSTANCE).start();
        // The callback always returns true, so Handler.handleMessage is never called for these
        // messages.
        return new Handler(DownloadDispatcher.updateThreadOf(DownloadDispatcher.INSTANCE).getLooper(), msg -> handleUpdateMessage(msg));
    }

    private static final boolean handleUpdateMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        int taskId = msg.arg1;
        int id;
        if (msg.arg2 == 2) {
            DownloadDispatcher.loadPendingDownloadsOf(DownloadDispatcher.INSTANCE);
        } else {
            DownloadDispatcher.updateDownloadStateOf(DownloadDispatcher.INSTANCE, msg.arg1);
            Map tasks;
            // A downloaded id is checked against the repository's task map, any other against its
            // futures map; only whether the chosen map is empty matters.
            if (DownloadConfig.INSTANCE.isDownloaded((long) taskId)) {
                tasks = com.ixtetro.DownloadRepository.INSTANCE.getTaskMap();
            } else {
                tasks = com.ixtetro.DownloadRepository.INSTANCE.getFutures();
            }

            if (tasks.isEmpty()) {
                DownloadLog logger = DownloadLog.INSTANCE;
                id = msg.arg1;
                StringBuilder builder = new StringBuilder();
                builder.append(id);
                builder.append(" stopSelf");
                logger.logDownload(builder.toString(), (long) id);
            }
        }

        return true;
    }

    UpdateHandlerInitializer() {
        super(0);
    }
}
