/*
 * Lazily builds and caches download persistence components, all drawn from one ComponentFactory
 * that is itself created on first use. Each getter uses double-checked locking on this instance,
 * so concurrent first calls produce one component. The task database gets extra work: on first
 * access its entries pass through refreshTasks before the database is published. refreshTasks
 * rewrites certain statuses, moves a leftover temp file onto its target for resumable entries,
 * deletes entries failing its checks, remaps ids through the info DAO and refreshes the rest.
 * Callers reach the shared instance through getInstance.
 */
package com.app.core;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * Singleton holder of the lazily created download components
 */
public class DownloadManager2 {

    /**
     * volatile makes a component assigned inside the lock visible, fully constructed, to the
     * unlocked reads in the getters below.
     */
    private volatile ComponentFactory database;
    private volatile TaskDatabase downloadTasks;
    private volatile ForegroundServiceConfig cacheStore;
    private volatile ConnectionCreator.InfoDao infoDao;
    private volatile ConnectionCreator.SegmentDao segmentDao;
    private volatile ConnectionCreator.Factory chunkDao;
    private volatile ConnectionCreator.TaskDao taskDao;

    /**
     * Singleton holder to ensure lazy initialization
     */
    private static final class SingletonHolder {
        /**
         * Holder idiom: SingletonHolder is initialized, creating the instance, only on the first
         * getInstance call, and class initialization guarantees a single instance across threads.
         */
        private static final DownloadManager2 instance = new DownloadManager2();
    }

    /**
     * Gets the singleton instance of DownloadManager2
     *
     * @return The single DownloadManager2 instance
     */
    public static DownloadManager2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Normalizes stored task states, removes invalid entries and remaps changed ids
     */
    private static void refreshTasks(TaskDatabase.Maintainer map) {
        // Counts of refreshed, deleted and re-identified entries, used only in the final log line.
        long refreshCount = 0L;
        long deleteCount = 0L;
        long changeIdCount = 0L;

        Iterator<TaskModel> iterator = map.iterator();

        ConnectionCreator.InfoDao infoDao = getInstance().getInfoDao();

        // Start time for the elapsed milliseconds logged in the finally block.
        final long startTimestamp = System.currentTimeMillis();

        try {
            while (iterator.hasNext()) {
                TaskModel info = iterator.next();

                // Statuses 3, 2 and -1, and status 1 with soFar above zero, are rewritten to -2,
                // so the checks below see -2 for them.
                if (info.getStatus() == 3 || info.getStatus() == 2 || info.getStatus() == -1
                        || (info.getStatus() == 1 && info.getSoFar() > 0)) {
                    info.setStatus((byte) -2);
                }

                boolean shouldRemove = false;

                // A missing temp path means the entry is deleted without any file checks.
                String filePath = info.getTempFilePath();
                if (filePath == null) {
                    shouldRemove = true;
                } else {
                    File tempFile = new File(filePath);

                    // For a -2 entry that canResume accepts, an existing temp file whose target
                    // path does not yet exist is renamed onto that target; the rename result is
                    // only logged.
                    if (info.getStatus() == -2 && UserAgents.canResume(info.getId(), info, info.getPath(), null)) {
                        File newFile = new File(info.getTargetFilePath());
                        if (!newFile.exists() && tempFile.exists()) {
                            boolean result = tempFile.renameTo(newFile);
                            if (Logger2.enabled) {
                                Logger2.log(TaskDatabase.class, "resume from the old no-temp-file architecture [%B], [%s]->[%s]", result, tempFile.getPath(), newFile.getPath());
                            }
                        }
                    }

                    if ((info.getStatus() == 1 && info.getSoFar() <= 0)
                            || !(UserAgents.canResumeTask(info.getId(), info) && !tempFile.exists())) {
                        shouldRemove = true;
                    }
                }

                // Deleted entries are removed both through the iterator and through removeTask,
                // counted, and skip the id remap and refresh below.
                if (shouldRemove) {

                    iterator.remove();
                    map.removeTask(info);
                    deleteCount++;

                    continue;
                }

                // reset the id if it is old ID.
                int oldId = info.getId();
                // remapId derives an id from the url, path and total. When it differs, the model
                // and the maintainer are both updated; for example, an entry stored as 7 that
                // remaps to 12 is passed as changeTaskId(7, info).
                int newId = infoDao.remapId(oldId,
                        info.getUrl(), info.getPath(), info.getTotal());
                if (newId != oldId) {
                    if (Logger2.enabled) {
                        Logger2.log(TaskDatabase.class, "the id is changed on restoring from db: old[%d] -> new[%d]", oldId, newId);
                    }
                    info.setId(newId);
                    map.changeTaskId(oldId, info);
                    changeIdCount++;
                }

                // Every surviving entry, re-identified or not, is refreshed once.
                map.refreshTask(info);
                refreshCount++;
            }

        } finally {
            // In finally, so markConverted, finish and the count log still happen if the loop
            // throws partway.
            UserAgents.markConverted(ConnectionCreator.getContext());
            map.finish();

            final long consume = System.currentTimeMillis() - startTimestamp;
            if (Logger2.enabled) {
                Logger2.log(TaskDatabase.class,
                        "refreshed data count: %d , delete data count: %d, reset id count: %d. consume %d",
                        refreshCount,
                        deleteCount,
                        changeIdCount,
                        consume);
            }
        }
    }

    /**
     * Gets the segment DAO (lazy loaded)
     */
    private ConnectionCreator.SegmentDao getSegmentDao() {
        if (segmentDao != null) {
            return segmentDao;
        }
        // Second null check under the lock: a thread that waited here finds the DAO already set
        // and reuses it; every getter below follows this pattern.
        synchronized (this) {
            if (segmentDao == null) {
                segmentDao = getDatabase().getSerializerProvider();
            }
        }
        return segmentDao;
    }

    /**
     * Gets the chunk DAO (lazy loaded)
     */
    private ConnectionCreator.Factory getChunkDao() {
        if (chunkDao != null) {
            return chunkDao;
        }
        synchronized (this) {
            if (chunkDao == null) {
                chunkDao = getDatabase().getEncoder();
            }
        }
        return chunkDao;
    }

    /**
     * Gets the cache store (lazy loaded)
     */
    public ForegroundServiceConfig getCacheStore() {
        if (cacheStore != null) {
            return cacheStore;
        }
        synchronized (this) {
            if (cacheStore == null) {
                cacheStore = getDatabase().getConfig();
            }
        }
        return cacheStore;
    }

    /**
     * Gets the DAO for download task information (lazy loaded)
     */
    public ConnectionCreator.InfoDao getInfoDao() {
        if (infoDao != null) {
            return infoDao;
        }
        synchronized (this) {
            if (infoDao == null) {
                infoDao = getDatabase().getStrategy();
            }
        }
        return infoDao;
    }

    /**
     * Resolves the ID for a download
     */
    public int resolveId(int requestId, String uri, String dirPath, long expectedTotalBytes) {
        // Id generation is delegated to the task DAO with the same four inputs; nothing is cached
        // here.
        return getTaskDao().generateId(requestId, uri, dirPath, expectedTotalBytes);
    }

    /**
     * Gets the DAO for download task operations (lazy loaded)
     */
    private ConnectionCreator.TaskDao getTaskDao() {
        if (taskDao != null) {
            return taskDao;
        }
        synchronized (this) {
            if (taskDao == null) {
                taskDao = getDatabase().getSerializer();
            }
        }
        return taskDao;
    }

    /**
     * Gets the download count reported by the component factory
     */
    public int getDownloadCount() {
        return getDatabase().getPriorityValue();
    }

    /**
     * Retrieves chunk information for a URL
     */
    public RemoteConnection getChunkInfo(String url) throws IOException {
        return getChunkDao().create(url);
    }

    /**
     * Retrieves segment information for a file
     */
    public FileOutput getSegmentInfo(File file) throws IOException {
        return getSegmentDao().open(file);
    }

    /**
     * Checks if there are any pending segments
     */
    public boolean hasPendingSegments() {
        return getSegmentDao().hasPending();
    }

    /**
     * Gets the component factory (lazy loaded)
     */
    private ComponentFactory getDatabase() {
        if (database != null) {
            return database;
        }
        synchronized (this) {
            if (database == null) {
                // The one factory every DAO and store in this class comes from.
                database = new ComponentFactory();
            }
        }
        return database;
    }

    /**
     * Gets the task database (lazy loaded)
     * Refreshes tasks on first access
     */
    public TaskDatabase getDownloadTasks() {
        if (downloadTasks != null) {
            return downloadTasks;
        }
        synchronized (this) {
            // refreshTasks runs on a local before the field is assigned, so unlocked readers never
            // see an unrefreshed database; if it throws, the field stays null and the next call
            // retries.
            if (downloadTasks == null) {
                TaskDatabase tasks = getDatabase().getMetrics();
                refreshTasks(tasks.maintainer());
                downloadTasks = tasks;
            }
        }
        return downloadTasks;
    }
}
