/*
 * Keeps video download tasks in a CopyOnWriteArrayList, so one thread can read and iterate while
 * others add or remove items, without locking. The counting and lookup methods walk the list by
 * index and classify each task by its integer state through isActive and isRunning. Any exception
 * during a walk is logged, and the count so far, or null, is returned.
 */
package com.app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载队列
 */
public class VideoDownloadQueue {

    private CopyOnWriteArrayList<VideoTaskItem> downloadTasks = new CopyOnWriteArrayList<>();

    public boolean remove(VideoTaskItem taskItem) {
        // Because of the contains check, removing an item that is not in the list returns false
        // without touching it.
        if (contains(taskItem)) {
            return downloadTasks.remove(taskItem);
        }
        return false;
    }

    public int getDownloadingCount() {
        int downloadingCount = 0;
        try {
            // size is read on each pass, so a concurrent removal can shrink the list during the
            // loop. A get past the end then throws, and the catch below returns the count so far.
            for (int i = 0; i < downloadTasks.size(); i++) {
                VideoTaskItem taskItem = downloadTasks.get(i);
                if (isActive(taskItem)) {
                    downloadingCount++;
                }
            }
        } catch (Exception e) {
            LogUtils.e("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return downloadingCount;
    }

    public int getRunningCount() {
        int downloadingCount = 0;
        try {
            for (int i = 0; i < downloadTasks.size(); i++) {
                VideoTaskItem taskItem = downloadTasks.get(i);
                if (isRunning(taskItem)) {
                    downloadingCount++;
                }
            }
        } catch (Exception e) {
            LogUtils.e("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return downloadingCount;
    }


    public VideoTaskItem findTaskById(String taskId) {
        try {
            for (int i = 0; i < downloadTasks.size(); i++) {
                VideoTaskItem taskItem = downloadTasks.get(i);
                // Matches taskId against each item's URL and returns the first match in list
                // order. Null items and null URLs are skipped.
                if (taskItem != null && taskItem.getUrl() != null && taskItem.getUrl().equals(taskId)) {
                    return taskItem;
                }
            }
        } catch (Exception e) {
            LogUtils.e("VideoDownloadQueue", "DownloadQueue getTaskItem failed.");
        }
        return null;
    }


    public VideoTaskItem findFirstRunning() {
        try {
            for (int i = 0; i < downloadTasks.size(); i++) {
                VideoTaskItem taskItem = downloadTasks.get(i);
                if (isRunning(taskItem)) {
                    return taskItem;
                }
            }
        } catch (Exception e) {
            LogUtils.e("VideoDownloadQueue", "DownloadQueue getDownloadingCount failed.");
        }
        return null;
    }

    public boolean contains(VideoTaskItem taskItem) {
        return downloadTasks.contains(taskItem);
    }

    public boolean isActive(VideoTaskItem taskItem) {
        if (taskItem == null) {
            return false;
        }
        int state = taskItem.getState();
        // States -1, 1, 2 and 3 count as active. isRunning accepts only -1 and 1, so every running
        // task is also active.
        return state == -1
                || state == 1
                || state == 2
                || state == 3;
    }

    public boolean isRunning(VideoTaskItem taskItem) {
        if (taskItem == null) {
            return false;
        }
        int state = taskItem.getState();
        return state == -1
                || state == 1;
    }


    public void add(VideoTaskItem taskItem) {
        downloadTasks.add(taskItem);
    }

    public int size() {
        return downloadTasks.size();
    }

}
