/*
 * Binds M3U8 media items to list rows: it inflates a row, refills the holder's views on every
 * bind, and wires the row, the controller icon and the overflow button to actions chosen by the
 * item's integer type. Type 11 is the only type that loads a thumbnail, keeps the open and share
 * menu entries, starts the player on a row click, and can get the new-item highlight.
 * MediaViewHolder.updateStatus maps the same type codes to a status text, a progress display and a
 * controller icon, and handleControllerClick maps them to pause, resume or open. Highlighting
 * stores a ForegroundMask under a view tag and a layout listener on the holder, and the next bind
 * clears both before deciding again.
 */
package com.drasavik.lib_history.binder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import com.ixtetro.AppUtils
import com.ixtetro.DensityUtils
import com.ixtetro.DownloadManager
import com.ixtetro.FileActions
import com.ixtetro.FileSizeUtils
import com.ixtetro.ForegroundMask
import com.ixtetro.FormatUtils
import com.ixtetro.GlideApp
import com.ixtetro.ItemViewBinder
import com.ixtetro.MediaItem
import com.ixtetro.MoreMenu
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.ixtetro.ObjectKey
import com.ixtetro.PermissionRequester
import com.ixtetro.Permissions
import com.ixtetro.R
import io.reactivex.schedulers.Schedulers
import com.ixtetro.Transitions
import com.ixtetro.VDApp
import com.drasavik.lib_history.ImageViewerActivity
import com.drasavik.lib_history.widget.DownloadProgressView
import com.drasavik.player.PlayerActivity

import java.io.File
import java.util.concurrent.ExecutionException

/**
 * When highlightNew is false, no row is masked, but each bind still clears any earlier mask.
 */
class M3U8MediaViewBinder(
    private val highlightNew: Boolean
) : ItemViewBinder<MediaItem, M3U8MediaViewBinder.MediaViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        val root = inflater.inflate(R.layout.item_m3u8_media, parent, false)
        return MediaViewHolder(root)
    }

    /**
     * Rows are recycled, so each bind first resets the source badge, player and thumbnail
     * visibility. thumbPath is set only for type 11.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, item: MediaItem) {
        val type = item.type
        holder.source!!.visibility = View.VISIBLE
        holder.player!!.visibility = View.GONE
        holder.thumbnail!!.visibility = View.GONE
        holder.source!!.text = "M3U8"
        holder.source!!.setBackgroundResource(R.color.source_background)
        holder.title!!.text = item.title
        var thumbPath: String? = null
        if (type == 11) thumbPath = item.filePath
        // These tags let ThumbnailTarget find the holder and compare paths when a load finishes.
        // If a recycled row now carries another path, the stale drawable is ignored.
        holder.thumbnail!!.setTag(R.id.holder_tag, holder)
        holder.thumbnail!!.setTag(R.id.thumbnail, thumbPath)
        if (!TextUtils.isEmpty(thumbPath) && type == 11) {
            // The load is keyed by ObjectKey(item.url), so item.url must be non-null for a type 11
            // item that has a file path.
            GlideApp.with(VDApp.ctx()).OooOOo0(thumbPath).o00000OO()
                .OoooOoO(ObjectKey(item.url!!)).OooO0oo(Transitions.DEFAULT)
                .o00ooo(ThumbnailTarget(thumbPath, holder.thumbnail!!))
        }
        holder.updateStatus(holder, item)
        holder.itemView.setTag(R.id.position, holder.OooOO0o())
        // Listeners are replaced on every bind and capture this bind's item and type, so a
        // recycled row never acts on a former item.
        holder.more!!.setOnClickListener { v: View -> showMoreMenu(holder, type, item, v) }
        holder.controller!!.setOnClickListener { v: View -> handleControllerClick(item, v) }
        holder.itemView.setOnClickListener { v: View ->
            makeFileAccessibleAndOpen(
                item, type, holder, v
            )
        }
        // Clearing the old mask and removing the old layout listener stops a former item's
        // highlight from showing on this row. It also keeps listeners from piling up on the
        // recycled view.
        clearForeground((holder.itemView as FrameLayout))
        holder.layoutListener?.let { holder.itemView.removeOnLayoutChangeListener(it) }
        holder.layoutListener = null
        if (highlightNew && shouldHighlight(item) && type == 11) addForegroundMask(holder)
    }

    /**
     * Types -1, 1, 2 and 3 pause the download and types 6, 7 and 10 resume it. Type 11 opens the
     * file, and any other type does nothing. For -1 to 3 updateStatus shows the pause icon, and
     * for 6, 7 and 10 it shows the resume icon.
     */
    private fun handleControllerClick(item: MediaItem, v: View) {
        when (item.type) {
            -1, 1, 2, 3 -> DownloadManager.getInstance()
                .pause(item.url)

            6, 7, 10 -> DownloadManager.getInstance()
                .resume(item.url)

            11 -> FileActions.openFile(VDApp.ctx(), item.filePath!!)
        }
    }

    /**
     * Builds the overflow popup from R.menu.media_more. Each share entry is removed when
     * AppUtils.isInstalled reports its package missing.
     */
    private fun showMoreMenu(holder: MediaViewHolder, type: Int, item: MediaItem, v: View) {
        val context = v.context
        val menu = MoreMenu(context, holder.more!!)
        menu.inflate(R.menu.media_more)
        if (!AppUtils.isInstalled("com.facebook.katana")) {
            menu.menu.removeItem(R.id.share_facebook) // facebook
        }
        if (!AppUtils.isInstalled("com.instagram.android")) {
            menu.menu.removeItem(R.id.share_instagram) // instagram
        }
        // Only type 11 keeps the share and open entries, so the install checks above matter only
        // for that type.
        if (type != 11) {
            menu.menu.removeItem(R.id.share_facebook) // facebook
            menu.menu.removeItem(R.id.share_instagram) // instagram
            menu.menu.removeItem(R.id.open_file) // open
        }
        menu.setOnMenuItemClickListener { menuItem: MenuItem ->
            onMoreMenuItemClick(
                item, holder, v, menuItem
            )
        }
        // The popup is anchored on holder.more and set to show icons next to its entries.
        val popupHelper = MenuPopupHelper(v.context, menu.menu as MenuBuilder, holder.more!!)
        popupHelper.setForceShowIcon(true)
        popupHelper.OooOO0O()
    }

    private fun onMoreMenuItemClick(
        item: MediaItem,
        holder: MediaViewHolder,
        v: View,
        menuItem: MenuItem
    ): Boolean {
        // Always returns true, so every click counts as handled, including ids not matched below.
        val id = menuItem.itemId
        if (id == R.id.view_image) {
            showImageViewer(item, holder.OooOO0o())
        } else if (id == R.id.delete) {
            showDeleteDialog(v, item)
        } else if (id == R.id.open_file) { // open
            FileActions.openFile(VDApp.ctx(), item.filePath!!)
        } else if (id == R.id.share_facebook) { // facebook
            FileActions.shareFile(VDApp.ctx(), item.filePath!!)
        } else if (id == R.id.share_instagram) { // instagram
            FileActions.copyLink(VDApp.ctx(), item.filePath!!)
        }
        return true
    }

    /**
     * Only YES deletes. NO goes to an empty handler, so cancelling leaves both the file and the
     * record.
     */
    private fun showDeleteDialog(v: View, item: MediaItem) {
        AlertDialog.Builder(v.context).OooO("Are you sure?").OooOo0O("Delete File")
            .OooOOo0("YES") { dialog: DialogInterface?, which: Int ->
                deleteFileAndRecord(item, dialog, which)
            }
            .OooOO0O("NO") { dialog: DialogInterface?, which: Int ->
                onDeleteCancelled(dialog, which)
            }.OooOoO0()
    }

    /**
     * A row click does nothing when the path is null or the file no longer exists. Otherwise only
     * type 11 opens the player, at the holder's current position.
     */
    private fun makeFileAccessibleAndOpen(
        item: MediaItem,
        type: Int,
        holder: MediaViewHolder,
        v: View
    ) {
        val filePath = item.filePath
        if (filePath != null) {
            val file = File(filePath)
            if (!file.exists()) return
            if (type == 11) {
                openPlayer(holder, item, holder.OooOO0o())
            }
        }
    }

    private fun openPlayer(holder: MediaViewHolder, item: MediaItem, position: Int) {
        val intent = Intent(VDApp.ctx(), PlayerActivity::class.java)
        intent.putExtra("com.drasavik.extra.uri", Uri.fromFile(File(item.filePath!!)))
        intent.putExtra("com.drasavik.extra.title", item.title)
        intent.putExtra("com.drasavik.extra.path", item.filePath)
        intent.putExtra("com.drasavik.extra.position", position)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = holder.itemView.context as Activity
        PermissionRequester.launch(Permissions.mediaPermissions(), intent, activity)
    }

    /**
     * The file is fetched on the io scheduler because fetchThumbnailFile waits on get(). The
     * viewer then opens on the main thread, and any error is recorded to Crashlytics.
     */
    private fun showImageViewer(item: MediaItem, position: Int) {
        Observable.create { subscriber: ObservableEmitter<File?> ->
            fetchThumbnailFile(
                item, subscriber
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file: File? -> openImageViewer(file, position) },
                { t: Throwable? -> logError(t) }
            )
    }

    private fun openImageViewer(file: File?, position: Int) {
        val intent = Intent(VDApp.ctx(), ImageViewerActivity::class.java)
        // file must be non-null when this runs.
        intent.putExtra("com.drasavik.extra.path", file!!.absolutePath)
        intent.putExtra("com.drasavik.extra.position", position)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        VDApp.ctx().startActivity(intent)
    }

    /**
     * Emits the one File it gets through onNext. An exception thrown by get() leaves the create
     * callback, and RxJava passes it to the subscriber's error handler.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun fetchThumbnailFile(
        item: MediaItem,
        subscriber: ObservableEmitter<File?>
    ) {
        val requestBuilder = Glide.OooOo00(VDApp.ctx()).OooOOO0().o0Oo0oo(item.filePath)
        // Uses the same ObjectKey(item.url) as the thumbnail load in onBindViewHolder.
        val file = (requestBuilder.OoooOoO(ObjectKey(item.url!!))
            .o000OOo().get() as File)
        subscriber.onNext(file)
    }

    private fun logError(t: Throwable?) {
        FirebaseCrashlytics.getInstance().recordException(t!!)
    }

    /**
     * Deletes the file first when a path exists, then calls DownloadManager.remove with true. The
     * record is removed whatever File.delete returns.
     */
    private fun deleteFileAndRecord(
        item: MediaItem,
        dialog: DialogInterface?,
        which: Int
    ) {
        if (item.filePath != null) {
            File(item.filePath!!).delete()
        }
        DownloadManager.getInstance().remove(item, true)
    }

    private fun onDeleteCancelled(dialog: DialogInterface?, which: Int) {}

    /**
     * The foreground is cleared only when a mask was stored under the foreground_mask tag. The tag
     * itself stays set.
     */
    private fun clearForeground(frameLayout: FrameLayout) {
        val mask = frameLayout.getTag(R.id.foreground_mask)
        if (mask != null) {
            mask as ForegroundMask
            frameLayout.foreground = null
        }
    }

    /**
     * The view fields start as null and are filled when ButterKnife.bind runs in init. The binder
     * reads them with !!, so binding must succeed before the holder is used.
     */
    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.source)
        @JvmField
        var source: TextView? = null

        @BindView(R.id.thumbnail)
        @JvmField
        var thumbnail: ImageView? = null

        @BindView(R.id.player)
        @JvmField
        var player: ImageView? = null

        @BindView(R.id.title)
        @JvmField
        var title: TextView? = null

        @BindView(R.id.progress)
        @JvmField
        var progress: DownloadProgressView? = null

        @BindView(R.id.status)
        @JvmField
        var status: TextView? = null

        @BindView(R.id.more)
        @JvmField
        var more: ImageView? = null

        @BindView(R.id.controller)
        @JvmField
        var controller: ImageView? = null

        @BindView(R.id.item_content)
        @JvmField
        var itemContent: RelativeLayout? = null

        /**
         * Holds the listener added by addForegroundMask, so the next bind can remove it from
         * itemView.
         */
        var layoutListener: View.OnLayoutChangeListener? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Sets the progress bar, status text and controller icon from item.type. For example, type
         * 3 with downloaded 40 and total 100 shows "40 / 100", the pause icon and a visible bar
         * with percent and text modes. Type 11 shows the size from File.length and leaves the bar
         * invisible. Any unlisted type shows a visible bar, null status text and no controller
         * image.
         */
        fun updateStatus(holder: MediaViewHolder, item: MediaItem) {
            val progressRate = (item.progress / 100).toFloat()
            var leftIconRes = 0
            var statusStr: String? = null
            var setProgressPercent = true
            var setProgressText = false
            var progressVisibility = View.INVISIBLE
            val type = item.type
            if (type == -1 || type == 1 || type == 2) {
                statusStr = VDApp.ctx().getString(R.string.status_active)
                leftIconRes = R.drawable.ic_pause
                if (leftIconRes == 0) leftIconRes = R.drawable.ic_resume
                setProgressText = true
                progressVisibility = View.VISIBLE
            } else if (type == 3) {
                leftIconRes = R.drawable.ic_pause
                if (leftIconRes == 0) leftIconRes = R.drawable.ic_resume
                statusStr = "${item.downloaded} / ${item.total}"
                setProgressText = true
                progressVisibility = View.VISIBLE
            } else if (type == 6 || type == 7 || type == 10) {
                leftIconRes = R.drawable.ic_resume
                statusStr = "${item.downloaded} / ${item.total}"
                progressVisibility = View.VISIBLE
            } else if (type == 9) {
                leftIconRes = R.drawable.ic_open
                val sizeText = FormatUtils.formatSize(item.totalSize)
                statusStr = VDApp.ctx().getString(R.string.status_done) + " / " + sizeText
                setProgressPercent = false
            } else if (type == 11) {
                leftIconRes = R.drawable.ic_open
                val sizeText = FileSizeUtils.formatFileSize(File(item.filePath!!).length())
                statusStr = sizeText
                setProgressPercent = false
            } else {
                progressVisibility = View.VISIBLE
                setProgressPercent = false
                holder.controller!!.setImageDrawable(null)
            }
            // Visibility and rate are set for every type. The two display modes are called only
            // when their flags are true.
            holder.progress!!.visibility = progressVisibility
            holder.progress!!.progress = progressRate
            holder.status!!.text = statusStr
            // When no icon is chosen, the controller icon is cleared in the branch above.
            if (leftIconRes != 0) holder.controller!!.setImageResource(leftIconRes)
            if (setProgressPercent) holder.progress!!.showProgressPercent()
            if (setProgressText) holder.progress!!.showProgressText()
        }
    }

    companion object {
        fun shouldHighlight(item: MediaItem): Boolean {
            if (TextUtils.isEmpty(item.filePath)) return false
            return hasNoSavedProgress(item.filePath!!)
        }

        private fun hasNoSavedProgress(filePath: String): Boolean {
            val jzvdProgress = VDApp.ctx()
                .getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE)
            val key = "newVersion:file://$filePath"
            return jzvdProgress.getLong(key, -1) == -1L
        }

        /**
         * Sets a mask with 8dp top and bottom radii as the row's foreground, so itemView must be a
         * FrameLayout. The mask is tagged so clearForeground finds it on the next bind, and the
         * listener is stored on the holder so it can be removed.
         */
        private fun addForegroundMask(holder: MediaViewHolder) {
            val mask: ForegroundMask = ForegroundMask.create(holder.itemView.context)
            mask.setRadiusTop(DensityUtils.dp(8f))
            mask.setRadiusBottom(DensityUtils.dp(8f))
            val frameLayout = (holder.itemView as FrameLayout)
            frameLayout.foreground = mask
            holder.itemView.setTag(R.id.foreground_mask, mask)
            // Each layout change attaches the mask again, so its placement follows the row's
            // current size.
            val listener = View.OnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                updateForegroundBounds(
                    mask, holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
                )
            }
            holder.layoutListener = listener
            holder.itemView.addOnLayoutChangeListener(listener)
        }

        private fun updateForegroundBounds(
            mask: ForegroundMask,
            holder: MediaViewHolder,
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The layout coordinates go unused. attachTo gets only the bound itemContent and the
            // row, so itemContent must not be null.
            mask.attachTo(holder.itemContent!!, holder.itemView as ViewGroup)
        }
    }
}
