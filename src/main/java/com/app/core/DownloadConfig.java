/*
 * Process-wide singleton that gathers download settings: a processor and creator kept in static
 * fields, plus a listener and failure handler passed on to other singletons. Setters return
 * INSTANCE so calls can be chained. isDownloaded asks the downloads database whether any rows
 * exist for an ad id, unless debug mode forces a true answer.
 */
package com.app.core;

import com.drasavik.lib_download.db.DownloadsDatabase;

import java.util.Collection;

public final class DownloadConfig {
    public static final DownloadConfig INSTANCE;
    private static final boolean debugEnabled;
    private static DownloadProcessor processor;
    private static DownloadCreator creator;

    public final DownloadConfig addListener(TaskListener2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        TaskDispatcher.INSTANCE.setListener(listener);
        return INSTANCE;
    }

    public final DownloadConfig setProcessor(DownloadProcessor processor) {
        Intrinsics.checkNotNullParameter(processor, "processor");
        DownloadConfig.processor = processor;
        return INSTANCE;
    }

    public final DownloadProcessor getProcessor() {
        // Returns null until setProcessor has been called.
        return processor;
    }

    public final DownloadConfig addInterceptor(FailureHandler interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        InterceptorRegistry2.INSTANCE.setInterceptor(interceptor);
        return INSTANCE;
    }

    public final DownloadConfig setCreator(DownloadCreator creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        DownloadConfig.creator = creator;
        return INSTANCE;
    }

    public final DownloadCreator getCreator() {
        return creator;
    }

    private final boolean hasDownloads(long adId) {
        Collection downloadDataList = DownloadsDatabase.Companion.getInstance().downloadDao().getDownloadsById((int)adId);
        // Null and empty result lists both count as no downloads.
        return !CollectionUtils.isNullOrEmpty(downloadDataList);
    }

    public final boolean isDownloaded(long adId) {
        // With debug enabled this is true for every id and the database is never queried.
        return (debugEnabled || this.hasDownloads(adId));
    }

    private DownloadConfig() {
    }

    static {
        DownloadConfig instance = new DownloadConfig();
        INSTANCE = instance;
        debugEnabled = AdConfig.config.isDebugEnabled();
    }
}
