/*
 * Keeps download rows in a history list in step with their tasks. bindHolder caches a weakly held
 * view holder per event id and posts a refresh, and postItemUpdate reads the task from the store
 * and writes progress, size text, icon and badge into that holder. The object registers itself as
 * a TaskListener2 at init, so add, complete and cancel events refresh rows. Those events also
 * throttle badge recounts through a per-task mark in downloadFlags and delayed MainThreadHandler
 * messages. scheduleBadgeRefresh counts, on runAsync, the downloads and video tasks still in
 * progress and posts the total as a BadgeCount.
 */
package com.app.core

import android.os.Looper
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import java.io.File
import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException
import com.app.core.DownloadManager3.INSTANCE as DownloadManager
import com.ixtetro.DownloadRepository as DownloadTaskStore
import com.app.core.DownloadLog as DownloadLogger

object DownloadTaskManager : TaskListener2 {
    private val debugEnabled = AppConfig2.isEnabled()
    /**
     * Per task id, a missing key (read as -1) means no recent update, and 0 means an update
     * arrived within the last second. It is touched only from postTaskUpdate's executor task and
     * from handler callbacks.
     */
    private val downloadFlags = SparseIntArray()
    /**
     * Messages sent through this handler carry a Runnable in obj, which MainThreadHandler runs on
     * the main looper.
     */
    private val handler = MainThreadHandler(Looper.getMainLooper())
    /**
     * Weak references let a recycled holder be collected even while it is still cached under its
     * event id.
     */
    private val holderCache: HolderCache<Int, WeakReference<HistoryListAdapter.HistoryViewHolder>> = HolderCache(4)

    init {
        DownloadConfig.INSTANCE.addListener(this)
    }
    /**
     * The name tag lets a later refresh detect that the view has since been rebound to another
     * item.
     */
    fun bindHolder(item: CalendarEvent,holder: HistoryListAdapter.HistoryViewHolder) {
        AppLog.debug("bind ${item}.url with $holder")
        holder.itemView.setTag(R.id.url_holder_id,item.name)
        holderCache[item.eventId] = WeakReference(holder)
        postItemUpdate(item)
    }

    /**
     * Removes entries whose holder has been collected, using the iterator's own remove so the walk
     * over the map stays valid.
     */
    fun removeRecycledHolders() {
        val it = holderCache.entries.iterator()
        while (it.hasNext()) {
            val wr = it.next().value
            if (wr.get() == null) it.remove()
        }
    }
    private fun postTaskUpdate(task: DownloadEntity) {
        TaskRunner.instance.executeOnMainExecutor {
            scheduleFlagClear(task)
            Unit.INSTANCE
        }
    }

    private fun postItemUpdate(item: CalendarEvent) {
        TaskRunner.instance.executeOnMainExecutor {
            // Stops when no holder is cached or the holder was collected. A tag that differs from
            // the item name means the view now shows another item, so the stale entry is dropped
            // instead of being overwritten with this item's data.
            var wr = holderCache[item.eventId]
            if (wr == null) return@executeOnMainExecutor Unit.INSTANCE
            val holder = wr.get()
            if (holder == null) return@executeOnMainExecutor Unit.INSTANCE
            if(holder.itemView.getTag(R.id.url_holder_id)!=item.name){
                holderCache.remove(item.eventId)
                return@executeOnMainExecutor Unit.INSTANCE
            }
            // 更新ui
            var iconRes = 0
            var statusString: String? = null
            var sofar = 0L
            var total = 0L
            var visibility = View.VISIBLE
            var hasProgress = false
            var stopProgress = false
            // item.priority is used as the download id here, the same value logged as downloadsId
            // below.
            val task = DownloadTaskStore.getTask(item.priority)
            if (task != null) {
                AppLog.debug("title:${item.subject} status:${task.status}")
                DownloadLogger.logDownload("title:${item.subject} status:${task.status}",item.priority.toLong())
                // A status matched by no branch keeps the defaults: a visible bar, null text, and
                // an unchanged icon because iconRes stays 0.
                when (task.status) {
                    0, 193, 194 -> {
                        iconRes = StatusIcons.defaultIcon
                        sofar = task.sofar
                        total = task.total
                        // For example, sofar 512 and total 2048 give formatFileSize(512) + "/" +
                        // formatFileSize(2048).
                        statusString = formatProgress(null, sofar, total)
                        hasProgress = true
                    }
                    190 -> {
                        val toConnectString = AppContextHolder.context().getString(R.string.tv_to_connect)
                        // An overrideIcon of 0 means none is set, so the default icon is shown.
                        iconRes = if (StatusIcons.overrideIcon == 0) StatusIcons.defaultIcon else StatusIcons.overrideIcon
                        sofar = task.sofar
                        total = task.total
                        statusString = formatProgress(toConnectString, sofar, total)
                        hasProgress = true
                        stopProgress = true
                    }
                    192, 197 -> {
                        iconRes = if (StatusIcons.overrideIcon == 0) StatusIcons.defaultIcon else StatusIcons.overrideIcon
                        sofar = task.sofar
                        total = task.total
                        // A total of -1 shows the to-connect text instead of a size pair.
                        statusString = if (total == -1L) {
                            AppContextHolder.context().getString(R.string.tv_to_connect)
                        } else {
                            formatProgress(null, sofar, total)
                        }
                        hasProgress = true
                        stopProgress = true
                    }
                    200 -> {
                        iconRes = StatusIcons.completedIcon
                        visibility = View.INVISIBLE
                        // Completed rows hide the bar and show the size of the file at
                        // item.category. File.length returns 0 when that file does not exist.
                        val file = File(item.category)
                        statusString = StorageUtils.formatFileSize(file.length())
                    }
                }
                AppLog.debug("downloadsId:${item.priority} title:${item.subject}  status:${task.status} statusString:$statusString sofar:$sofar total:$total")
                holder.getBinding().progressView.visibility = visibility
                holder.getBinding().progressView.setProgress(task.progress)
                holder.getBinding().sizeText.text = statusString
                if (iconRes != 0) {
                    holder.getBinding().statusIcon.setImageResource(iconRes)
                }
                if (hasProgress) holder.getBinding().progressView.startIndeterminate()
                if (stopProgress) holder.getBinding().progressView.stopIndeterminate()

            // A badge foreground left from an earlier bind is cleared before the badge is
            // reapplied. This step requires itemView to be a FrameLayout, or the cast throws.
            val fragment =  holder.itemView.getTag(R.id.download_badge)
                if (fragment!=null) {
              val nbadgeTag= fragment as BadgeTag
                    (holder.itemView as FrameLayout).foreground=null
                }
                if (holder.isSelectable() && BadgeHelper.shouldShow(item)) {
                    BadgeHelper.applyBadge(holder)
                }
            }
            Unit.INSTANCE
        }
    }

    /**
     * A non-empty customStatus is returned as is. Otherwise the result is "" when total is 0, or
     * the two formatted sizes. So null with a total of 0 gives "", not null.
     */
    private fun formatProgress(customStatus: String?, sofar: Long, total: Long): String? {
        var retString = customStatus
        if (TextUtils.isEmpty(retString)) {
            retString = if (total == 0L) {
                ""
            } else {
                StorageUtils.formatFileSize(sofar) + "/" + StorageUtils.formatFileSize(total)
            }
        }
        return retString
    }

    override fun onAdded(task: DownloadEntity) {
        postTaskUpdate(task)
    }

    override fun onStarted(task: DownloadEntity) {

    }

    override fun onRetry(task: DownloadEntity) {

    }

    override fun onFailed(task: DownloadEntity) {

    }

    /**
     * When the media item is known, it and the finished task go to DownloadManager. The flag and
     * badge work is then queued from inside a main-executor task, so it runs one executor turn
     * later than in onCancelled.
     */
    override fun onCompleted(task: DownloadEntity) {
        DownloadLogger.logDownload("${task.id} onTaskCompleted",task.id.toLong())
        val item = DownloadManager.getMediaById().get(task.id)
        if (item!=null) {
            DownloadLogger.logDownload("${task.id} onDownloadTaskEnd",task.id.toLong())
            DownloadManager.onTaskUpdated(task, item)
        }
        TaskRunner.instance.executeOnMainExecutor {
            postTaskUpdate(task)
            Unit.INSTANCE
        }
    }


    /**
     * Refreshes the row for this task's item, if one is known, and then runs the same flag and
     * badge throttling.
     */
    override fun onCancelled(task: DownloadEntity) {
        DownloadLogger.logDownload("${task.id} onTaskUpdate",task.id.toLong())
        val item = DownloadManager.getMediaById().get(task.id)
        if (item!=null) {
            DownloadLogger.logDownload("${task.id} handle",task.id.toLong())
            postItemUpdate(item)
        }
        postTaskUpdate(task)
    }


    /**
     * The first update for a task recounts at once and marks it, and the mark clears after 1000
     * ms. While marked, each update sends a message tagged with the task id, due after 196 ms. The
     * first of these to run removes the others still queued, schedules another clear 1000 ms later
     * and recounts. Updates at 300, 350 and 400 ms therefore give one recount at about 496 ms.
     */
    private fun scheduleFlagClear(task: DownloadEntity) {
        if (downloadFlags.get(task.id, -1) == -1) {
            scheduleBadgeRefresh()
            downloadFlags.put(task.id, 0)
            handler.postDelayed({ clearFlag(task) }, 1000)
        } else { // 排程在进度显示结束后关闭
            val runnable = Runnable { resetDelayedClear(task) }
            val msg = handler.obtainMessage(task.id)
            msg.obj = runnable
            handler.sendMessageDelayed(msg, 196)
        }
    }

    private fun clearFlag(task: DownloadEntity) {
        downloadFlags.delete(task.id)
    }

    private fun clearFlagLater(task: DownloadEntity) {
        downloadFlags.delete(task.id)
    }

    private fun resetDelayedClear(task: DownloadEntity) {
        handler.removeMessages(task.id)
        handler.postDelayed({ clearFlagLater(task) }, 1000)
        scheduleBadgeRefresh()
    }

    /**
     * Copies the in-progress items while holding the DownloadManager lock, and checks their store
     * status only after releasing it. Example: three items, one with status 0, plus two video
     * tasks, one in state 6, post a count of 3.
     */
    fun scheduleBadgeRefresh() {
        TaskRunner.instance.runAsync {
            val downloading = ArrayList<CalendarEvent?>()
            DownloadLogger.logLoad("DownloadViewModel countBadge :synchronized(DownloadManager)")
            synchronized(DownloadManager) {
                val map = DownloadManager.getDownloadings()
                var i = 0
                val length = map.size()
                while (i < length) {
                    // The size is rechecked on every pass, so a map that changes during the copy
                    // throws instead of being read past its new end.
                    if (length != map.size()) {
                        throw ConcurrentModificationException()
                    }
                    val mapIterator = map.keyAt(i)
                    downloading.add(map.valueAt(i))
                    i++
                }
            }
            DownloadLogger.logLoad("DownloadViewModel countBadge :synchronized(DownloadManager) end")
            val bgIt: MutableIterator<CalendarEvent?> = downloading.iterator()
            while (bgIt.hasNext()) {
                val item = bgIt.next()
                // Items are expected to be non-null, and a null value throws here. Items with no
                // stored task still count.
                val task = DownloadTaskStore.getTask(item!!.priority)
                if (task != null) {
                    AppLog.info("downloadId:${item.priority} status:${task.status}")
                    when (task.status) {
                        193, 194, 0, 100 -> {
                            bgIt.remove()
                        }
                    }
                }
            }
            val m3u8 = ArrayList<VideoTaskItem>()
            val m = M3u8Manager.getDownloadingTasks()
            // A null list of video tasks counts as empty.
            if (m != null) {
                m3u8.addAll(m)
            }
            val iterator: MutableIterator<VideoTaskItem> = m3u8.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.state == 0 || item.state == 6
                    || item.state == 7 || item.state == 8
                    || item.state == 10
                ) {
                    iterator.remove()
                }
            }
            BusPoster.post(BadgeCount(downloading.size + m3u8.size))
            Unit.INSTANCE
        }
    }
}
