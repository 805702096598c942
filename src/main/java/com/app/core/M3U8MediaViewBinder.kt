/*
 * Binds one download-list row for an M3U8 item, and the numeric item state decides almost
 * everything shown. State 11 marks a finished file: only then is a thumbnail loaded from filePath,
 * Open and Share kept in the popup menu, a row tap sent to the player and the "new" corner
 * foreground applied. bindProgress turns the state into subtitle text, a status icon and a
 * progress-view mode. View tags carry the holder, the thumbnail path, the position and the
 * foreground drawable between binds. The click listeners capture the state read at bind time, so a
 * row keeps acting on that state until it is bound again.
 */
package com.app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drasavik.lib_history.ImageViewerActivity
import com.drasavik.player.PlayerActivity
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * markUnwatched turns on the corner foreground for finished items that have no saved playback
 * position.
 */
class M3U8MediaViewBinder(private val markUnwatched: Boolean) :
    ItemBinder<VideoTaskItem, M3U8MediaViewBinder.MediaViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaViewHolder {
        // Inflated with attachToParent false, because the RecyclerView attaches the row itself.
        val binding = ItemDownloadBinding.inflate(inflater, parent, false)
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, item: VideoTaskItem) {
        val state = item.state
        // Rows are recycled, so every bind first resets the badge text and hides the action and
        // status views until a thumbnail arrives.
        holder.binding.titleView.visibility = View.VISIBLE
        holder.binding.actionView.visibility = View.GONE
        holder.binding.statusIcon.visibility = View.GONE
        holder.binding.titleView.text = "M3U8"
        holder.binding.titleView.setBackgroundResource(DrawableIds.M3U8_BADGE)
        holder.binding.sizeView.text = item.title

        val thumbnailPath = Ref.ObjectRef<String?>()
        // The path stays null for any state other than 11, so no thumbnail load starts for
        // unfinished items.
        if (state == 11) {
            thumbnailPath.element = item.filePath
        }

        holder.binding.statusIcon.setTag(ViewIds.holderTag, holder)
        // The tag is written even when null, so a load still pending for the row's previous item
        // compares against null and is dropped.
        holder.binding.statusIcon.setTag(ViewIds.thumbnailPathTag, thumbnailPath.element)

        // The tags let a recycled row ignore a thumbnail that was loaded for another item
        if (!TextUtils.isEmpty(thumbnailPath.element) && state == 11) {
            // The signature built from item.url keys the cache by item, and DiskCacheStrategy.ALL
            // keeps both the source and the decoded image on disk.
            com.bumptech.glide.Glide.with(VDApp.ctx())
                .load(thumbnailPath.element)
                .signature(UriKey(item.url))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(object : ImageTarget<Drawable>(holder.binding.statusIcon) {
                    override fun onResourceReady(drawable: Drawable) {
                        if (thumbnailPath.element == holder.binding.statusIcon.getTag(ViewIds.thumbnailPathTag)) {
                            val oldHolder = holder.binding.statusIcon.getTag(ViewIds.holderTag) as MediaViewHolder
                            oldHolder.binding.titleView.visibility = View.GONE
                            // Records the path in crash reports, so a crash while showing the
                            // image names the file.
                            FirebaseCrashlytics.getInstance().setCustomKey("thumbnail", thumbnailPath.element!!)
                            oldHolder.binding.statusIcon.setImageDrawable(drawable)
                            oldHolder.binding.statusIcon.visibility = View.VISIBLE
                            oldHolder.binding.actionView.visibility = View.VISIBLE
                        }
                    }
                })
        }

        holder.bindProgress(holder, item)
        // Stores the position seen at bind time; the menu and player read holder.adapterPosition
        // again when clicked.
        holder.itemView.setTag(ViewIds.positionTag, holder.adapterPosition)

        holder.binding.thumbnailView.setOnClickListener { view ->
            val popupMenu = ItemPopupMenu(view.context, holder.binding.thumbnailView)
            popupMenu.inflate(MenuIds.POPUP_MENU)
            // Social share entries are removed when the target app is not installed, and removed
            // again below for unfinished items; a second removeItem for the same id leaves the
            // menu unchanged.
            if (!PackageUtils.isPackageInstalled("com.facebook.katana")) {
                popupMenu.menu.removeItem(ViewIds.menuShareFacebook)
            }
            if (!PackageUtils.isPackageInstalled("com.instagram.android")) {
                popupMenu.menu.removeItem(ViewIds.menuShareInstagram)
            }
            // Share and Open stay in the menu only for state 11; sharing also needs the target app
            // installed.
            if (state != 11) {
                popupMenu.menu.removeItem(ViewIds.menuShareFacebook)
                popupMenu.menu.removeItem(ViewIds.menuShareInstagram)
                popupMenu.menu.removeItem(ViewIds.menuOpen)
            }
            // Returns true for every item, so the click counts as handled even for ids that match
            // no branch.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                val itemId = menuItem.itemId
                when {
                    itemId == ViewIds.menuViewImage -> openImageViewer(item, holder.adapterPosition)
                    itemId == ViewIds.menuDelete -> showDeleteConfirm(view, item)
                    itemId == ViewIds.menuOpen -> FileActions.openFile(VDApp.ctx(), item.filePath)
                    itemId == ViewIds.menuShareFacebook -> FileActions.shareToFacebook(VDApp.ctx(), item.filePath)
                    itemId == ViewIds.menuShareInstagram -> FileActions.shareToInstagram(VDApp.ctx(), item.filePath)
                }
                true
            }
            // The cast needs popupMenu.menu to be a MenuBuilder; the helper is used so the menu
            // icons are shown.
            val popupHelper = MenuPopupHelper(view.context, popupMenu.menu as MenuBuilder, holder.binding.thumbnailView)
            popupHelper.setForceShowIcon(true)
            popupHelper.show()
        }

        holder.binding.iconView.setOnClickListener {
            // States not listed here (for example 9) make this icon do nothing.
            when (state) {
                -1, 1, 2, 3 -> SiteRegistry.getInstance().openWebPage(item.url)
                6, 7, 10 -> SiteRegistry.getInstance().openDownloadPage(item.url)
                11 -> FileActions.openFile(VDApp.ctx(), item.filePath)
            }
        }

        // The whole row plays only when the path is set, the file exists and the bound state is
        // 11.
        holder.itemView.setOnClickListener {
            val filePath = item.filePath
            if (filePath != null) {
                val file = File(filePath)
                if (file.exists()) {
                    // Make the folder and the file readable by the app so the player can read them
                    try {
                        val parent = file.parentFile
                        if (parent != null) {
                            // Both calls pass ownerOnly true, so only the app's own user gains
                            // read and execute rights.
                            parent.setReadable(true, true)
                            parent.setExecutable(true, true)
                        }

                        file.setReadable(true, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (state == 11) {
                        openPlayer(holder, item, holder.adapterPosition)
                    }
                }
            }
        }

        // The foreground is cleared first and added back only when the badge still applies, so a
        // recycled row never keeps an old badge.
        clearForeground(holder.itemView as FrameLayout)
        if (markUnwatched && shouldShowBadge(item) && state == 11) {
            applyForeground(holder)
        }
    }

    /**
     * YES deletes the file when a path is set and then removes the task with the flag true; the
     * task is removed whatever the file deletion returns. NO only closes the dialog.
     */
    private fun showDeleteConfirm(view: View, item: VideoTaskItem) {
        AlertDialog.Builder(view.context)
            .setMessage("Are you sure?")
            .setTitle("Delete File")
            .setPositiveButton("YES") { _, _ ->
                if (item.filePath != null) {
                    File(item.filePath).delete()
                }
                SiteRegistry.getInstance().removeTask(item, true)
            }
            .setNegativeButton("NO") { _, _ -> }
            .show()
    }

    private fun openPlayer(holder: MediaViewHolder, item: VideoTaskItem, position: Int) {
        val intent = Intent(VDApp.ctx(), PlayerActivity::class.java)
        intent.putExtra("com.drasavik.extra.uri", Uri.fromFile(File(item.filePath)))
        intent.putExtra("com.drasavik.extra.title", item.title)
        intent.putExtra("com.drasavik.extra.path", item.filePath)
        intent.putExtra("com.drasavik.extra.position", position)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppConfig2.tagList.let {
            InterstitialLoader.showAdThenLaunch(it, intent, holder.itemView.context as Activity)
        }
    }

    private fun openImageViewer(item: VideoTaskItem, position: Int) {
        // The blocking Glide download runs on the io scheduler and the viewer starts on the main
        // thread. It uses the same url signature as the thumbnail, so an image already in the
        // cache can be reused. Errors go to Crashlytics instead of reaching the user.
        Observable.create(ObservableOnSubscribe<File> { emitter ->
            val file = com.bumptech.glide.Glide.with(VDApp.ctx())
                .downloadOnly()
                .load(item.filePath)
                .signature(UriKey(item.url))
                .submit()
                .get()
            emitter.onNext(file)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val intent = Intent(VDApp.ctx(), ImageViewerActivity::class.java)
                intent.putExtra("com.drasavik.extra.path", it.absolutePath)
                intent.putExtra("com.drasavik.extra.position", position)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                VDApp.ctx().startActivity(intent)
            }, { throwable -> FirebaseCrashlytics.getInstance().recordException(throwable) })
    }

    private fun clearForeground(layout: FrameLayout) {
        // The tag is only present when applyForeground ran for this row, so rows that never had a
        // badge are left untouched.
        val tag = layout.getTag(ViewIds.foregroundTag)
        if (tag != null) {
            val drawable = tag as CornerDrawable
            layout.foreground = null
        }
    }

    class MediaViewHolder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so the next applyForeground can remove the old listener before adding a new one.
         */
        var layoutListener: View.OnLayoutChangeListener? = null

        fun bindProgress(holder: MediaViewHolder, item: VideoTaskItem) {
            // Percent runs 0 to 100, as the progress view takes it.
            val progress = item.percent.toInt()
            val state = item.state
            var statusText: String? = null
            var iconRes = 0
            // The two flags run in order, start first and then stop. Tracing them: states -1, 1, 2
            // and 3 set both, so the view is started and then stopped; states 6, 7 and 10 keep
            // only the default true, so it stays indeterminate; 9, 11 and any other state set
            // neither.
            var indeterminate = true
            var determinate = false
            var progressVisibility = View.VISIBLE

            when (state) {
                -1, 1, 2 -> {
                    statusText = VDApp.ctx().getString(StringIds.PENDING_STATUS)
                    iconRes = StatusIcons.ICON_PRIMARY
                    // Falls back when the primary icon id resolves to 0.
                    if (iconRes == 0) iconRes = StatusIcons.ICON_FALLBACK
                    indeterminate = true
                    determinate = true
                }
                3 -> {
                    iconRes = StatusIcons.ICON_PRIMARY
                    if (iconRes == 0) iconRes = StatusIcons.ICON_FALLBACK
                    // With formattedSize "12 MB" and percentText "40%", the subtitle reads "12 MB
                    // / 40%".
                    statusText = item.formattedSize + " / " + item.percentText
                    indeterminate = true
                    determinate = true
                }
                6, 7, 10 -> {
                    iconRes = StatusIcons.ICON_FALLBACK
                    statusText = item.formattedSize + " / " + item.percentText
                }
                9 -> {
                    iconRes = StatusIcons.ICON_LOCAL
                    // The ratio is cut to a Long and shown as a size next to the processing text.
                    statusText = VDApp.ctx().getString(StringIds.PROCESSING_STATUS) + " / " + CacheUtils.formatSize(item.ratio.toLong())
                    progressVisibility = View.INVISIBLE
                    indeterminate = false
                }
                11 -> {
                    iconRes = StatusIcons.ICON_LOCAL
                    // The size is read from disk at every bind; File.length gives 0 when the file
                    // is missing.
                    statusText = StorageUtils.formatFileSize(File(item.filePath).length())
                    progressVisibility = View.INVISIBLE
                    indeterminate = false
                }
                else -> {
                    // A null subtitle clears the text, and iconRes stays 0, so this branch leaves
                    // whatever icon the recycled row showed before.
                    statusText = null
                    progressVisibility = View.VISIBLE
                    indeterminate = false
                }
            }

            holder.binding.progressView.visibility = progressVisibility
            holder.binding.progressView.setProgress(progress)
            holder.binding.subtitleView.text = statusText
            // An iconRes of 0 means the icon is not changed.
            if (iconRes != 0) {
                holder.binding.iconView.setImageResource(iconRes)
            }
            if (indeterminate) {
                holder.binding.progressView.startIndeterminate()
            }
            if (determinate) {
                holder.binding.progressView.stopIndeterminate()
            }
        }
    }

    companion object {
        /** A finished task whose file was never played (the list's "new" mark). */
        fun isDownloaded(item: VideoTaskItem): Boolean = item.state == 11 && shouldShowBadge(item)

        /**
         * A null or empty path never shows the badge; otherwise the result depends only on whether
         * a playback position is saved.
         */
        fun shouldShowBadge(item: VideoTaskItem): Boolean {
            if (TextUtils.isEmpty(item.filePath)) {
                return false
            }
            val filePath = item.filePath
            return isFirstPlay(filePath)
        }

        // No saved playback position means the file was never played
        private fun isFirstPlay(path: String): Boolean {
            val sp = VDApp.ctx().getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE)
            return sp.getLong("newVersion:file://$path", -1L) == -1L
        }

        /**
         * Puts an 8dp rounded, shadowed drawable over the row and tags it so clearForeground can
         * find it later.
         */
        private fun applyForeground(holder: MediaViewHolder) {
            val cornerDrawable = CornerDrawable.create(holder.itemView.context)
            cornerDrawable.setCornerRadius(DensityUtils.dpToPx(8.0f))
            cornerDrawable.setShadowRadius(DensityUtils.dpToPx(8.0f))
            (holder.itemView as FrameLayout).foreground = cornerDrawable
            holder.itemView.setTag(ViewIds.foregroundTag, cornerDrawable)
            // Removing the previous listener first keeps rebinds from piling up listeners that
            // update old drawables.
            holder.layoutListener?.let { holder.itemView.removeOnLayoutChangeListener(it) }
            // Every layout change refits the drawable's bounds to contentLayout inside the row.
            val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                cornerDrawable.updateBounds(holder.binding.contentLayout, holder.itemView as ViewGroup)
            }
            holder.layoutListener = listener
            holder.itemView.addOnLayoutChangeListener(listener)
        }
    }
}
