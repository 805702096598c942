/*
 * View model that keeps two lists of download items current for observers: one of database records
 * plus in-progress downloads, and one of completed downloads. It registers with BusPoster on
 * construction and refreshes once. It refreshes again on M3U8 deletion, M3U8 status and media
 * count events. Each refresh runs through TaskRunner, snapshots the managers under their locks,
 * posts both lists, updates MediaUrlCache and posts an UpdateEvent.
 */
package com.app.core;

import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DownloadViewModel extends BaseViewModel {
    /**
     * Receives the completed list from each refresh, sorted by duration, largest first.
     */
    private final ObservableLiveData<List<Object>> downloadLiveData = new ObservableLiveData<List<Object>>();
    /**
     * Receives database records followed by in-progress downloads sorted newest timestamp first.
     */
    private final ObservableLiveData<List<Object>> parserLiveData = new ObservableLiveData<List<Object>>();

    public DownloadViewModel(Application app) {
        super(app);

        // Paired with the unregister in onCleared.
        BusPoster.register(this);
        // The first refresh is handed to TaskRunner, so both live data stay unset until it posts.
        refreshItems();
    }

    /**
     * A CalendarEvent uses the duration of the download task looked up by getPriority(), and 0 when
     * there is no such task. Other items fall back to their timestamp.
     */
    private final long getDuration(TimestampSource item) {
        long duration;
        if (item instanceof CalendarEvent) {
            DownloadEntity task = com.ixtetro.DownloadRepository.INSTANCE.getTask(((CalendarEvent) item).getPriority());
            duration = task != null ? task.getDuration() : 0L;
        } else {
            // Any other TimestampSource in the completed list is ordered by its timestamp value.
            duration = item.getTimestamp();
        }

        return duration;
    }

    /**
     * Each of these bus handlers runs on the main thread but only schedules work; refreshItems
     * hands the collection to TaskRunner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onM3U8Deleted(VideoTaskHolder3 event) {
        this.refreshItems();
        DownloadTaskManager.INSTANCE.scheduleBadgeRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onM3U8StatusChanged(VideoTaskHolder2 event) {
        this.refreshItems();
        DownloadTaskManager.INSTANCE.scheduleBadgeRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMediaCountChanged(DownloadStartedEvent event) {
        this.refreshItems();
        DownloadLog.INSTANCE.logDownload("onMediaCountChanged", -1L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoClicked(ValueHolder2 event) {
        // A click does not rebuild the lists; VideoClickAction rechecks completed items and posts
        // its own UpdateEvent.
        TaskRunner.instance.runAsync(VideoClickAction.INSTANCE);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops further bus events, but a refresh already running still posts to both live data.
        BusPoster.unregister(this);
    }

    /**
     * Static bridge that lets DescendingDurationComparator reach the private getDuration.
     */
    public static final long durationOf(DownloadViewModel viewModel, TimestampSource item) {
        return viewModel.getDuration(item);
    }

    /**
     * Wraps the whole snapshot in a RefreshTask passed to TaskRunner.runAsync, so lock taking and
     * sorting leave the caller's thread.
     */
    private final void refreshItems() {
        // Gathers parser, downloading and completed items and publishes them to the live data
        final class RefreshTask extends Lambda<Unit> implements Function0<Unit> {
            /**
             * Unboxes the comparator's Integer result for the sort lambda; compareByDuration does
             * the same.
             */
            private int compareByTimestamp(Function2 comparator, Object p0, Object p1) {
                return ((Number) comparator.invoke(p0, p1)).intValue();
            }

            private int compareByDuration(Function2 comparator, Object p0, Object p1) {
                return ((Number) comparator.invoke(p0, p1)).intValue();
            }

            public final void collectItems() {
                // Despite the names, newPending holds in-progress downloads, pendingItems holds
                // completed ones, and allItems holds database records followed by the sorted
                // in-progress items.
                ArrayList newPending = new ArrayList();
                ArrayList pendingItems = new ArrayList();
                ArrayList allItems = new ArrayList();
                DownloadLog.INSTANCE.logLoad("DownloadViewModel:synchronized(ParserManager) {");
                DownloadDatabase database = DownloadDatabase.INSTANCE;
                // The database lock is held only while copying. SparseArray keeps keys ascending,
                // so walking indices backwards turns keys 3, 7, 9 into 9, 7, 3.
                synchronized (database) {
                    SparseArray dbCache = database.getAllDownloads();
                    for (int i = dbCache.size() - 1; -1 < i; i--) {
                        allItems.add(dbCache.valueAt(i));
                    }

                    Unit unit = Unit.INSTANCE;
                }

                DownloadLog.INSTANCE.logLoad("DownloadViewModel:synchronized(DownloadManager) {");
                DownloadManager3 manager = DownloadManager3.INSTANCE;
                DownloadViewModel viewModel = DownloadViewModel.this;
                // The manager lock spans both the in-progress and the completed reads, with the
                // M3U8 lock nested inside, so code synchronizing on DownloadManager3 cannot change
                // it between them.
                synchronized (manager) {
                    SparseArray array = manager.getDownloadings();
                    for (int i = array.size() - 1; -1 < i; i--) {
                        newPending.add(array.valueAt(i));
                    }

                    M3u8Manager m3u8Manager = M3u8Manager.INSTANCE;
                    synchronized (m3u8Manager) {
                        List m3u8Pendings = m3u8Manager.getDownloadingTasks();
                        // A null list from the M3U8 manager is treated as empty.
                        if (m3u8Pendings != null) {
                            newPending.addAll(m3u8Pendings);
                        }
                    }

                    Function2 byTimestamp = DescendingTimestampComparator.INSTANCE;
                    // Timestamps 100 and 250 put 250 first; the sorted items then follow the
                    // database records.
                    Collections2.sort(newPending, (o1, o2) -> compareByTimestamp(byTimestamp, o1, o2));
                    allItems.addAll(newPending);
                    // After posting, allItems is only read, to gather URLs.
                    viewModel.getParserLiveData().postValue(allItems);
                    // INSTANCE here is the same object already locked above.
                    SparseArray completeds = DownloadManager3.INSTANCE.getCompleteds();
                    for (int i = completeds.size() - 1; -1 < i; i--) {
                        pendingItems.add(completeds.valueAt(i));
                    }

                    m3u8Manager = M3u8Manager.INSTANCE;
                    synchronized (m3u8Manager) {
                        List m3u8Downloadeds = m3u8Manager.getCompletedTasks();
                        if (m3u8Downloadeds != null) {
                            pendingItems.addAll(m3u8Downloadeds);
                        }
                    }

                    // A CalendarEvent with no repository task counts as 0, so it sorts after items
                    // with positive durations.
                    Function2 byDuration = new DescendingDurationComparator(viewModel);
                    Collections2.sort(pendingItems, (o1, o2) -> compareByDuration(byDuration, o1, o2));
                    viewModel.getDownloadLiveData().postValue(pendingItems);
                    Unit unit = Unit.INSTANCE;
                }

                DownloadLog.INSTANCE.logLoad("DownloadViewModel:synchronized(DownloadManager) end");
                // Gathers CalendarEvent names and VideoTaskItem URLs from both lists, skipping
                // nulls; the set drops duplicates before MediaUrlCache receives it.
                HashSet<String> urls = new HashSet<>();

                for (Object entry : allItems) {
                    if (entry instanceof CalendarEvent) {
                        String name = ((CalendarEvent) entry).getName();
                        if (name != null) {
                            urls.add(name);
                        }
                    }

                    if (entry instanceof VideoTaskItem) {
                        String url = ((VideoTaskItem) entry).getUrl();
                        if (url != null) {
                            urls.add(url);
                        }
                    }
                }

                for (Object next : pendingItems) {
                    // Every completed item must be a TimestampSource, or this cast throws and ends
                    // the refresh before the cache update and the event.
                    TimestampSource entry = (TimestampSource) next;
                    if (entry instanceof CalendarEvent) {
                        String name = ((CalendarEvent) entry).getName();
                        if (name != null) {
                            urls.add(name);
                        }
                    }

                    if (entry instanceof VideoTaskItem) {
                        String url = ((VideoTaskItem) entry).getUrl();
                        if (url != null) {
                            urls.add(url);
                        }
                    }
                }

                MediaUrlCache.INSTANCE.update(urls);

                // Walking from the end checks the shortest durations first. The first
                // CalendarEvent with a missing file, or the first VideoTaskItem that isDownloaded
                // accepts, posts UpdateEvent(false, 1, null) and stops.
                for (int index = pendingItems.size() - 1; index >= 0; index--) {
                    TimestampSource entry = (TimestampSource) pendingItems.get(index);
                    if (entry instanceof CalendarEvent
                            && DownloadChecks.isFileMissing((CalendarEvent) entry)) {
                        BusPoster.post(new UpdateEvent(false, 1, null));
                        return;
                    }

                    if (entry instanceof VideoTaskItem
                            && M3U8MediaViewBinder.Companion.isDownloaded((VideoTaskItem) entry)) {
                        BusPoster.post(new UpdateEvent(false, 1, null));
                        return;
                    }
                }

                // Reached only when no completed item matched either check, including when the
                // list is empty.
                BusPoster.post(new UpdateEvent(false));
            }

            RefreshTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                this.collectItems();
                return Unit.INSTANCE;
            }
        }
        TaskRunner.instance.runAsync(new RefreshTask());
    }

    /**
     * Written only by the background refresh; observers read both lists through these getters.
     */
    public final ObservableLiveData<List<Object>> getParserLiveData() {
        return this.parserLiveData;
    }

    public final ObservableLiveData<List<Object>> getDownloadLiveData() {
        return this.downloadLiveData;
    }
}
