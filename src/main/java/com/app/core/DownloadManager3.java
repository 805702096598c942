/*
 * Holds the process-wide index of downloaded media records and keeps it in step with the download
 * library. Class loading creates INSTANCE and fills the static collections. registerCallbacks then
 * opens the DAOs, configures the download library and queues LoadCountAction, which reads the
 * saved count and loads every stored record into completeds or downloadings and into the
 * description, name and download-id indexes. EnqueueTask, onDownloadCompleted and the delete path
 * through RemoveEntityCallback then move records between these collections. Every writer to
 * completeds and downloadings holds the INSTANCE lock, and putIndexed and removeIndexed take the
 * same lock.
 */
package com.app.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.drasavik.lib_download.db.DownloadsDatabase;
import com.drasavik.lib_parser.room.MediaDatabase;
import com.ixtetro.AppEnvironment;
import com.ixtetro.DownloadRepository;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DownloadManager3 {

    /**
     * Static initializers run in textual order, so INSTANCE exists before the collections below
     * do; anything that reads them must wait for the static block further down.
     */
    public static final DownloadManager3 INSTANCE = new DownloadManager3();

    /**
     * These static bridges let LoadCountAction, EnqueueTask and RemoveEntityCallback reach the
     * private methods.
     */
    public static void loadDownloadCountFor(DownloadManager3 DownloadManager3) {
        DownloadManager3.loadDownloadCount();
    }

    public static void putIndexedFor(DownloadManager3 DownloadManager3, String key, Object item, Map hashmap) {
        DownloadManager3.putIndexed(key, item, hashmap);
    }

    public static void removeIndexedFor(DownloadManager3 DownloadManager3, String key, Object emitter, Map map) {
        DownloadManager3.removeIndexed(key, emitter, map);
    }

    /**
     * Counts completed kind-1 downloads and is mirrored in default SharedPreferences by
     * saveDownloadCount.
     */
    private static int downloadCount = 0;
    private static DownloadDao downloadDao;
    private static ResourceDao resourceDao;
    private static boolean hasSocialDownload = false;
    /**
     * Keyed by getEventId(). A loaded record goes into completeds when its task status is 200 and
     * into downloadings otherwise.
     */
    private static final SparseArray<CalendarEvent> completeds = new SparseArray<>();
    private static final SparseArray<CalendarEvent> downloadings = new SparseArray<>();
    /**
     * Multimaps from getName() and getDescription() to every record that shares that key,
     * maintained by putIndexed and removeIndexed.
     */
    private static final ArrayMap<String, List<CalendarEvent>> mediaByTitle = new ArrayMap<>();
    private static final ArrayMap<String, List<CalendarEvent>> mediaByUrl = new ArrayMap<>();
    /**
     * Keyed by getPriority(), the download id. It is a synchronized map because EnqueueTask and
     * RemoveEntityCallback change it without holding the INSTANCE lock.
     */
    private static final Map<Integer, CalendarEvent> mediaById = Collections.synchronizedMap(new ArrayMap<>());

    // Registered only after all indexes above are initialized.
    static {
        INSTANCE.registerCallbacks();
    }

    private DownloadManager3() {
    }

    /**
     * The DAOs and the library config must exist before the async jobs run, since loading reads
     * resourceDao and ChunkSizeCalculator reads it through getResourceDao.
     */
    private void registerCallbacks() {
        initDatabases();
        TaskRunner taskRunner = TaskRunner.instance;
        ConfigInitializer configInitializer = ConfigInitializer.INSTANCE;
        taskRunner.runAsync(configInitializer);
        LoadCountAction loadCountAction = LoadCountAction.INSTANCE;
        taskRunner.runAsync(loadCountAction);
    }

    private void loadAllResources() {
        // The value is read before marking, so the loop below still sees the first-run value and
        // marks each kind-two record's file path as viewed.
        boolean picPreVersionViewed = PicBadgePrefs.isPicPreVersionViewed();
        if (!picPreVersionViewed) {
            PicBadgePrefs.markPicPreVersionViewed();
        }
        synchronized (this) {
            DownloadLog.INSTANCE.logLoad("DownloadManager:resourceDao.loadAllResource()?.apply {");
            List<CalendarEvent> loadAllResource = resourceDao.loadAllResource();
            if (loadAllResource != null) {
                // Migration runs before indexing because it can replace a record's getPriority()
                // with a new download id, and both getTask and mediaById use that id.
                DownloadManager3.INSTANCE.migrateLegacyDownloads(loadAllResource);
                for (final CalendarEvent mediaEntity : loadAllResource) {
                    DownloadEntity task = DownloadRepository.INSTANCE.getTask(mediaEntity.getPriority());
                    // A missing task counts as in progress, and so does any status other than 200.
                    if (task != null && task.getStatus() == 200) {
                        completeds.put(mediaEntity.getEventId(), mediaEntity);
                        DownloadLog.INSTANCE.logDownload(mediaEntity.getPriority() + " loadAllSource completeds.put(mediaEntity.id, mediaEntity) " + mediaEntity.getEventId(), mediaEntity.getPriority());
                        DownloadManager3.INSTANCE.recordDownloadSource(mediaEntity);
                    } else {
                        downloadings.put(mediaEntity.getEventId(), mediaEntity);
                        DownloadLog.INSTANCE.logDownload(mediaEntity.getPriority() + " loadAllSource downloadings.put(mediaEntity.id, mediaEntity) " + mediaEntity.getEventId(), mediaEntity.getPriority());
                    }
                    DownloadManager3.INSTANCE.putIndexed(mediaEntity.getDescription(), mediaEntity, mediaByUrl);
                    DownloadManager3.INSTANCE.putIndexed(mediaEntity.getName(), mediaEntity, mediaByTitle);
                    mediaById.put(mediaEntity.getPriority(), mediaEntity);
                    DownloadLog.INSTANCE.logDownload(mediaEntity.getPriority() + " loadAllSource downloadsByDownloadId", mediaEntity.getPriority());
                    if (mediaEntity.isKindTwo() && !picPreVersionViewed) {
                        PicBadgePrefs.markPicViewed(mediaEntity.getCategory());
                    }
                    // Once true, the flag stays true for the life of the process, since no code
                    // here sets it back.
                    if ("Facebook".equals(mediaEntity.getLocation()) || "Instagram".equals(mediaEntity.getLocation())) {
                        hasSocialDownload = true;
                    }
                }
            }
            DownloadLog.INSTANCE.logLoad("DownloadManager:resourceDao.loadAllResource()?.apply end");
        }
    }

    private void loadDownloadCount() {
        Application application = AppContextHolder.appContext.get();
        downloadCount = PreferenceManager.getDefaultSharedPreferences(application).getInt("com.drasavik.sp.key.download_count", 0);
        // Loading follows the count read, so both happen in the same async job.
        loadAllResources();
    }

    /**
     * A one-time migration guarded by the migrated flag. The flag is committed synchronously even
     * when the list is empty, so later loads skip this step.
     */
    private void migrateLegacyDownloads(List<CalendarEvent> allMedia) {
        Application application = AppContextHolder.appContext.get();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
        if (!sp.getBoolean("com.drasavik.sp.key.migrated", false)) {
            if (!allMedia.isEmpty()) {
                HashSet<String> seen = new HashSet<>(allMedia.size());
                int hashAssignStage = 0;
                SparseArray<CalendarEvent> updatedMap = new SparseArray<>(allMedia.size());
                for (CalendarEvent item : allMedia) {
                    int status;
                    // Existing files are recorded with status 200; missing ones get 193 after
                    // their paths are de-duplicated.
                    if (new File(item.getCategory()).exists()) {
                        status = 200;
                    } else {
                        // Missing files sharing a path get a numbered suffix so each record keeps its own file.
                        if (!seen.add(item.getCategory())) {
                            String filePath = item.getCategory();
                            // The number goes before the file's extension. The first occurrence
                            // keeps its path. The counter is shared across all repeated paths, so
                            // the first repeat of "/d/v.mp4" becomes "/d/v-1.mp4" and a later
                            // repeat of any path gets "-2".
                            hashAssignStage++;
                            String newPath = PathUtils.withSuffix(filePath, "-" + hashAssignStage);
                            item.setCategory(newPath);
                        }
                        status = 193;
                    }
                    // A positive id means the row was inserted. The old priority becomes the key
                    // in updatedMap and the record is rewritten with the new id, so
                    // SaveProgressTask can read library progress by the old id and the row by the
                    // new one.
                    long downloadId = insertDownloadRecord(item, status);
                    if (downloadId > 0) {
                        ResourceDao dao = MediaDatabase.Companion.getInstance().resourceDao();
                        updatedMap.put(item.getPriority(), item);
                        item.setPriority((int) downloadId);
                        dao.update(item);
                    }
                }
                // Runs even when no insert succeeded; an empty map makes SaveProgressTask unbind
                // right after it connects.
                flushProgress(updatedMap);
            }
            sp.edit().putBoolean("com.drasavik.sp.key.migrated", true).commit();
        }
    }

    private void initDatabases() {
        resourceDao = MediaDatabase.Companion.getInstance().resourceDao();
        downloadDao = DownloadsDatabase.Companion.getInstance().downloadDao();
        DownloadConfig.INSTANCE.addInterceptor(DownloadRetryHandler.INSTANCE).setCreator(new ChunkSizeCalculator()).setProcessor(new FileNameGenerator());
    }

    private void postDownloadNotification(CalendarEvent item) {
        AnalyticsReporter.reportDownloadCompleted(item);
    }

    private void recordDownloadSource(CalendarEvent item) {
        // A record whose title equals its description counts as a web download, and anything else
        // as a URL download; each flag is written only while it is still false.
        if (Objects.equals(item.getName(), item.getDescription())) {
            if (!isDownByWeb()) {
                markDownloadedByWeb();
            }
        } else {
            if (!isDownByUrl()) {
                markDownloadedByUrl();
            }
        }
    }

    private long insertDownloadRecord(CalendarEvent record, int status) {
        DownloadsDatabase database = DownloadsDatabase.Companion.getInstance();
        // insert returns one id per record, so the single record's id is element 0.
        return database.downloadDao().insert(createDownloadRecord(record, status))[0];
    }

    private DownloadInfo createDownloadRecord(CalendarEvent record, int status) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setTitle(record.getName());
        downloadInfo.setFilePath(record.getCategory());
        // The status code is carried through setSpeed.
        downloadInfo.setSpeed(status);
        return downloadInfo;
    }

    private void markDownloadedByUrl() {
        Prefs.getPrefs().edit().putBoolean("com.drasavik.sp.key.down_by_url", true).apply();
    }

    private void markDownloadedByWeb() {
        Prefs.getPrefs().edit().putBoolean("com.drasavik.sp.key.down_by_web", true).apply();
    }

    private void flushProgress(SparseArray<CalendarEvent> updatedMap) {
        // The connect listener is the only path into SaveProgressTask, so progress is copied only
        // when the service is not yet connected at this point.
        FileDownloader.setup(AppContextHolder.appContext.get());
        if (!FileDownloader.getImpl().isServiceConnected()) {
            SaveProgressTask saveProgressTask = new SaveProgressTask(updatedMap);
            FileDownloader.getImpl().addServiceConnectListener(saveProgressTask);
            try {
                FileDownloader.getImpl().bindService();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void notifyMediaQueued(CalendarEvent media) {
        // Cancels by download id (getPriority) but notifies by event id.
        DownloadRepository.INSTANCE.cancelDownload(true, media.getPriority());
        DownloadNotifier.notifyQueued(media.getEventId());
    }

    private void reportTooSmallFile(CalendarEvent media) {
        File file = new File(media.getCategory());
        long size = file.length();
        // The threshold is 5 × 1024 = 5120 bytes. File.length() returns 0 for a missing file, so a
        // missing file is reported too.
        if (size < 5 * 1024) {
            EventTracker.logEvent$default("pe_too_small", null, 2, null);
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            Map<String, Object> data = new HashMap<>();
            data.put("url", media.getDescription());
            data.put("timestamp", System.currentTimeMillis());
            // The collection name is the primary value plus "_pe_too_small", with "_dev" appended
            // when the secondary value is true.
            firestore.collection(AppEnvironment.Companion.getPrimaryValue() + "_pe_too_small"
                    + (AppEnvironment.Companion.getSecondaryValue() ? "_dev" : "")).add(data);
        }
    }

    private void saveDownloadCount() {
        Application application = AppContextHolder.appContext.get();
        // Increments the static count, then persists the new value asynchronously through apply().
        int downloadCount = ++INSTANCE.downloadCount;
        PreferenceManager.getDefaultSharedPreferences(application).edit().putInt("com.drasavik.sp.key.download_count", downloadCount).apply();
    }

    /**
     * Appends to the list for key and creates the list on first use. Adding the same item twice
     * stores it twice, so each put needs its own remove.
     */
    private final synchronized <T> void putIndexed(String key, T item, Map<String, List<T>> value) {
        List<T> bucket = value.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>(1);
            value.put(key, bucket);
        }
        bucket.add(item);
    }

    /**
     * List.remove drops only the first equal element, and an emptied bucket is removed so that no
     * key maps to an empty list.
     */
    private final synchronized <T> void removeIndexed(String key, T media, Map<String, List<T>> map) {
        List<T> bucket = map.get(key);
        if (bucket != null) {
            bucket.remove(media);
            if (bucket.isEmpty()) {
                map.remove(key);
            }
        }
    }

    private static void invokeCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }

    public int getTaskStatus(CalendarEvent entity) {
        DownloadEntity task = DownloadRepository.INSTANCE.getTask(entity.getPriority());
        // Returns 0 when the repository has no task for the record's download id.
        return task != null ? task.getStatus() : 0;
    }

    public void enqueueMedia(CalendarEvent media) {
        TaskRunner.instance.runAsync(new EnqueueTask(media));
    }

    public void deleteMedia(CalendarEvent entity) {
        // The delete runs on the IO scheduler, and the row count reaches RemoveEntityCallback on
        // the main thread, which updates the indexes only when a row was deleted.
        Observable observable = Observable.create(emitter -> deleteEntity(entity, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Function1 callback = new RemoveEntityCallback(entity);
        observable.subscribe(rows -> invokeCallback(callback, rows));
    }

    public static ResourceDao getResourceDao() {
        return resourceDao;
    }

    public void onTaskUpdated(DownloadEntity task, CalendarEvent media) {
        // Index updates for a finished task happen on the main thread.
        TaskRunner.executeOnMain(() -> onDownloadCompleted(task, media));
    }

    public boolean isDownByUrl() {
        return Prefs.getPrefs().getBoolean("com.drasavik.sp.key.down_by_url", false);
    }

    public boolean isDownByWeb() {
        return Prefs.getPrefs().getBoolean("com.drasavik.sp.key.down_by_web", false);
    }

    /**
     * The getters return the shared static collections themselves, so callers that change
     * completeds or downloadings should hold the INSTANCE lock as the other writers do.
     */
    public SparseArray<CalendarEvent> getCompleteds() {
        return completeds;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public SparseArray<CalendarEvent> getDownloadings() {
        return downloadings;
    }

    public ArrayMap<String, List<CalendarEvent>> getMediaByUrl() {
        return mediaByUrl;
    }

    public Map<Integer, CalendarEvent> getMediaById() {
        return mediaById;
    }

    public ArrayMap<String, List<CalendarEvent>> getMediaByTitle() {
        return mediaByTitle;
    }

    public boolean hasSocialDownloadFlag() {
        return hasSocialDownload;
    }

    private static void onDownloadCompleted(final DownloadEntity task, final CalendarEvent entity) {
        // Any status other than 200 is ignored, so on this path a record moves from downloadings
        // to completeds only when its task reaches 200.
        if (task.getStatus() == 200) {
            DownloadManager3 manager = INSTANCE;
            synchronized (manager) {
                downloadings.remove(entity.getEventId());
                DownloadLog.INSTANCE.logDownload(task.getId() + " downloadings.remove(media.id) " + entity.getEventId(), task.getId());
                completeds.put(entity.getEventId(), entity);
                DownloadLog.INSTANCE.logDownload(task.getId() + " completeds.put(media.id, media) " + entity.getEventId(), task.getId());
            }
            BusPoster.post(new DownloadStartedEvent());
            MediaScannerHelper.scanFile(AppContextHolder.appContext.get(), entity.getCategory());
            manager.postDownloadNotification(entity);
            // Only kind-1 records count toward the download total and go through the small-file
            // check.
            if (entity.getKind() == 1) {
                manager.saveDownloadCount();
                manager.reportTooSmallFile(entity);
            }
            manager.recordDownloadSource(entity);
            BusPoster.post(new DownloadCompletedEvent(task));
        }
    }

    private static void deleteEntity(CalendarEvent entity, ObservableEmitter emitter) {
        MediaDatabase mediaDatabase = MediaDatabase.Companion.getInstance();
        ResourceDao dao = mediaDatabase.resourceDao();
        int rows = dao.delete(entity);
        // Runs after the delete whatever the row count is, so the repository task is cancelled
        // even when no row was removed.
        DownloadManager3.INSTANCE.notifyMediaQueued(entity);
        emitter.onNext(rows);
        emitter.onComplete();
    }

}
