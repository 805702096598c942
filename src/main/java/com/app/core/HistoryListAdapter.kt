/*
 * Turns a list of CalendarEvent records into download-history rows and handles every action on a
 * row. Each HistoryViewHolder binds its item by resetting visibility, loading a thumbnail through
 * Glide and handing itself to DownloadTaskManager and the data binding. Clicks and the overflow
 * menu then act according to the status that DownloadManager3 reports for the item: resume, pause,
 * share, open, rename, retry or delete. Renaming and fetching a cached image run on the io
 * scheduler through a one-shot Observable and deliver their result on the main thread. The item's
 * category is treated as the local file path, and its name as the source URL.
 */
package com.app.core

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.drasavik.lib_history.ImageViewerActivity
import com.drasavik.lib_parser.room.MediaDatabase
import com.drasavik.player.PlayerActivity
import com.app.core.DownloadManager3.INSTANCE as DownloadManager3
import com.ixtetro.DownloadRepository
import com.ixtetro.VisitWebsiteEvent

import java.io.File
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The selectable flag is passed unchanged to each view holder, which exposes it only through
 * isSelectable.
 */
class HistoryListAdapter(private val selectable: Boolean = false) :
    BaseListAdapter<CalendarEvent, HistoryListAdapter.HistoryViewHolder>() {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): HistoryViewHolder {
        // The row is inflated with attachToParent false because RecyclerView attaches it itself.
        val binding = DownloadItemBinding.inflate(layoutInflater, parent, false)
        return HistoryViewHolder(binding, selectable)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, item: CalendarEvent) {
        holder.bind(item)
    }

    /**
     * One holder serves many items over its life, so bind must reset every piece of row state that
     * an earlier item could have changed.
     */
    class HistoryViewHolder(private val binding: DownloadItemBinding, private val selectable: Boolean) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Picks one action from the item's current task status. Statuses 0, 193 and 194 resume the
         * download, while 190, 192 and 197 pause it. Status 200 shares the local file at category,
         * and any other status does nothing. The download id given to the repository is the item's
         * priority widened to Long.
         */
        fun onItemAction(v: View, item: CalendarEvent) {
            val downloadStatus = DownloadManager3.getTaskStatus(item)
            if (downloadStatus == 0
                || downloadStatus == 193
                || downloadStatus == 194
            ) {
                DownloadRepository.resume(item.priority.toLong())
            } else if (downloadStatus == 190
                || downloadStatus == 192
                || downloadStatus == 197
            ) {
                DownloadRepository.pause(item.priority.toLong())
            } else if (downloadStatus == 200) {
                FileActions.shareFile(AppContextHolder.application, item.category!!)
            }
        }

        fun isSelectable(): Boolean {
            return selectable
        }

        fun getBinding(): DownloadItemBinding {
            return binding
        }

        fun bind(item: CalendarEvent) {
            // The tag stores adapterPosition as it is at this bind and is not refreshed if the row
            // moves without being rebound.
            itemView.setTag(R.id.position, adapterPosition)
            // These views are reset on every bind because holders are recycled; loadThumbnail then
            // hides the title or shows the icon again as the item needs.
            binding.titleText.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
            binding.statusIcon.visibility = View.GONE
            loadThumbnail(item)
            itemView.setOnClickListener {
                onItemClick(item, it)
            }
            AppLogger.log("bind:" + item.subject)
            DownloadTaskManager.bindHolder(item, this)
            binding.bindVideo(item)
            binding.bindCallback(this)
            // executePendingBindings applies the new variables now rather than on the next frame,
            // so a recycled row does not briefly show the previous item.
            binding.executePendingBindings()
        }

        /**
         * Builds the overflow menu from more_menu and then prunes it. Each app-specific share
         * entry is removed when its package is not installed. All three share entries (the two app
         * targets and other) are removed unless the status is 200. Removing an id that is already
         * gone does nothing, so the two checks may overlap safely.
         */
        fun showMoreMenu(v: View, item: CalendarEvent) {
            val downloadStatus = DownloadManager3.getTaskStatus(item)
            val moreMenu = AnchoredPopupMenu(v.context, binding.moreButton)
            moreMenu.inflate(R.menu.more_menu)
            // Installed packages are checked each time the menu opens, so a newly installed app
            // appears on the next open.
            val isFbInstalled = PackageUtils.isPackageInstalled("com.facebook.katana")
            if (!isFbInstalled) {
                moreMenu.menu.removeItem(R.id.share_with_facebook)
            }
            val isInstagramInstalled = PackageUtils.isPackageInstalled("com.instagram.android")
            if (!isInstagramInstalled) {
                moreMenu.menu.removeItem(R.id.share_with_instagram)
            }
            if (downloadStatus != 200) {
                moreMenu.menu.removeItem(R.id.share_with_facebook)
                moreMenu.menu.removeItem(R.id.share_with_instagram)
                moreMenu.menu.removeItem(R.id.other)
            }
            // Each entry is handled by its id. Every click, including an id that matches no
            // branch, is logged with the entry's order and consumed by returning true.
            moreMenu.setOnMenuItemClickListener { menu ->
                val id = menu.itemId
                if (id == R.id.view_file) {
                    loadFileForView(item)
                } else if (id == R.id.delete) {
                    showDeleteDialog(v, item)
                } else if (id == R.id.retry) {
                    // Retry posts a VisitWebsiteEvent built from the item's description instead of
                    // restarting the task here.
                    BusPoster.post(VisitWebsiteEvent(item.description, null, false))
                }else if (id == R.id.other) {
                    FileActions.shareFile(AppContextHolder.application, item.category!!)
                }else if (id == R.id.share_with_facebook) {
                    FileActions.shareToFacebook(AppContextHolder.application, item.category!!)
                }else if (id == R.id.share_with_instagram) {
                    FileActions.shareToInstagram(AppContextHolder.application, item.category!!)
                }else if (id == R.id.rename) {
                    // The renamed name is written into timeText, not titleText, once renameFile
                    // emits it.
                    val titleTv = binding.timeText
                    showRenameDialog(v, titleTv, item)
                }
                Analytics.logRemote("history_pop_menu_" + menu.order)
                true
            }
            // The popup is shown through MenuPopupHelper rather than moreMenu.show() so that
            // setForceShowIcon can draw the entries' icons; this requires the menu to be a
            // MenuBuilder.
            val menu = MenuPopupHelper(
                v.context,
                moreMenu.menu as MenuBuilder,
                binding.moreButton
            )
            menu.setForceShowIcon(true)
            menu.show()
        }

        private fun onItemClick(item: CalendarEvent, view: View) {
            // Passes itemView, whose context openPlayer later unwraps to reach the hosting
            // Activity.
            openFile(item, itemView, adapterPosition)
        }

        private fun deleteMediaConfirmed(item: CalendarEvent, dialog: DialogInterface, which: Int) {
            // Runs only from the delete dialog's OK button; the deletion itself is left to
            // DownloadManager3.
            DownloadManager3.deleteMedia(item)
        }

        private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        }

        private fun onDismissClick(dialog: DialogInterface, which: Int) {
        }

        private fun showDeleteDialog(v: View, item: CalendarEvent) {
            // Cancel only closes the dialog, and nothing is deleted until OK is pressed.
            AlertDialog.Builder(v.context)
                .setMessage(R.string.dialog_delete)
                .setTitle(R.string.sure_delete_video)
                .setPositiveButton(R.string.label_ok) { dialog, which -> deleteMediaConfirmed(item, dialog, which) }
                .setNegativeButton(R.string.label_cancel) { dialog, which -> onNegativeClick(dialog, which) }
                .show()
        }

        /**
         * For a kind-one or kind-two item with status 200 and no thumbnail source, the local path
         * in category becomes the title, so a finished download uses its own file as the
         * thumbnail. An item of neither kind shows statusIcon at once with FIT_CENTER and loads no
         * image.
         */
        private fun loadThumbnail(item: CalendarEvent) {
            val status = DownloadManager3.getTaskStatus(item)
            if (TextUtils.isEmpty(item.title)
                && (item.isKindOne || item.isKindTwo) && status == 200
            ) {
                item.title = item.category
            }
            // The tag lets a late thumbnail result check that the view still shows this item
            binding.statusIcon.setTag(R.id.thumbnail, item.title)
            // Example: a kind-one item with an empty title and status 200 gets title = category
            // and loads that path. On success it hides titleText and shows both the icon and
            // deleteButton. A kind-two item shows the icon but leaves deleteButton hidden.
            if (item.isKindTwo || item.isKindOne) {
                if (!TextUtils.isEmpty(item.title)) {
                    Glide.with(AppContextHolder.application)
                        .load(item.title)
                        .signature(UriKey(item.name!!))
                        .into(object : ImageLoadTarget<Drawable>(binding.statusIcon) {
                            override fun onResourceReady(drawable: Drawable) {
                                if (item.title == view.getTag(R.id.thumbnail)) {
                                    binding.titleText.visibility = View.GONE
                                    // The thumbnail source is stored as a Crashlytics custom key,
                                    // so a later crash report names the last image shown.
                                    FirebaseCrashlytics.getInstance().setCustomKey("thumbnail", item.title!!)
                                    binding.statusIcon.setImageDrawable(drawable)
                                    binding.statusIcon.visibility = View.VISIBLE
                                    if (item.isKindOne) {
                                        binding.deleteButton.visibility = View.VISIBLE
                                    }
                                }
                            }
                        })
                }
            } else {
                binding.statusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
                binding.titleText.visibility = View.GONE
                binding.statusIcon.visibility = View.VISIBLE
            }
        }

        /**
         * Renames only when the edited name is non-empty and differs from the old one. The file
         * work runs on the io thread, and titleTv then receives whatever renameFile emits on the
         * main thread. That value is the unique name that was chosen, or the old subject if the
         * rename failed.
         */
        private fun onRenameConfirmed(
            dialogLayout: View,
            oldFileName: String,
            item: CalendarEvent,
            titleTv: TextView,
            dialog: DialogInterface,
            which: Int
        ) {
            val filenameEditText = dialogLayout.findViewById<EditText>(R.id.rename)!!
            val name = filenameEditText.text.toString()
            if (!TextUtils.isEmpty(name) && !TextUtils.equals(oldFileName, name)) {
                Observable.create<String> { emitter -> renameFile(item, name, emitter) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { subject -> titleTv.text = subject }
            }
        }

        /**
         * Fills the field with the old name and selects all of it, so typing replaces it. The
         * keyboard is requested 48 ms later, after the field has taken focus.
         */
        private fun onRenameDialogShow(
            dialog: AlertDialog,
            oldFileName: String,
            dif: DialogInterface
        ) {
            val editText = dialog.findViewById<EditText>(R.id.rename)!!
            editText.setText(oldFileName)
            editText.setSelection(0, oldFileName.length)
            editText.requestFocus()
            editText.postDelayed({ showKeyboard(editText) }, 48)
        }

        private fun showRenameDialog(v: View, titleTv: TextView, item: CalendarEvent) {
            // The layout is inflated with a null parent because the dialog supplies the container.
            val dialogLayout = LayoutInflater.from(v.context).inflate(R.layout.dialog_rename, null)
            // File name without folder and extension
            val oldFileName = try {
                // Example: /sd/Videos/clip.mp4 gives clip. A path with no dot, or with a dot only
                // in a folder name, makes the end index fall before the start; substring then
                // throws, and the field starts empty.
                item.category!!.substring(item.category!!.lastIndexOf("/") + 1, item.category!!.lastIndexOf("."))
            } catch (e: Exception) {
                ""
            }
            val dialog = AlertDialog.Builder(v.context)
                .setView(dialogLayout)
                .setTitle(R.string.rename)
                .setPositiveButton(R.string.rename) { dialog, which ->
                    onRenameConfirmed(dialogLayout, oldFileName, item, titleTv, dialog, which)
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    onDismissClick(dialog, which)
                }
                .create()
            // The show listener runs after show(), once the dialog's views exist and can be
            // filled.
            dialog.setOnShowListener { onRenameDialogShow(dialog, oldFileName, it) }
            dialog.show()
        }

        /**
         * Example: with category /sd/V/clip.mp4 and the name my clip, the suffix is .mp4 and the
         * prefix is /sd/V/. The sanitized name is passed through uniquePath, and newFileName is
         * the resulting name without its folder and suffix. On success, the item's path and
         * subject are updated and saved through the resource DAO. An empty category emits an empty
         * string.
         */
        private fun renameFile(item: CalendarEvent, name: String, emitter: ObservableEmitter<String>) {
            var newFileName = ""
            if (!TextUtils.isEmpty(item.category)) {
                val path = item.category!!
                val dot = path.lastIndexOf(".")
                // A dot counts as an extension only when it comes after the last slash, so
                // /sd/v.1/clip has no suffix.
                val suffix = if (dot > path.lastIndexOf("/")) path.substring(dot) else ""
                val prefix = path.substring(0, path.lastIndexOf("/") + 1)
                val uniquePath = PathUtils.uniquePath(
                    prefix + PathUtils.sanitizeFileName(name) + suffix
                )
                // The name is cut between the last slash and the suffix's length from the end, so
                // it holds whatever uniquePath produced for the base name.
                newFileName = uniquePath.substring(uniquePath.lastIndexOf("/") + 1, uniquePath.length - suffix.length)
                val file = File(item.category)
                if (file.renameTo(File(uniquePath))) {
                    item.category = uniquePath
                    item.subject = newFileName
                    // The updated row is written back while still on the io thread.
                    MediaDatabase.instance.resourceDao().update(item)
                } else {
                    newFileName = item.subject ?: ""
                }
            }
            // Exactly one value is emitted before completion, so the title is updated once.
            emitter.onNext(newFileName)
            emitter.onComplete()
        }

        /**
         * Returns at once if the file at category does not exist. A stored kind of 1 or 2 is used
         * as it is; any other kind is derived from the name URL, and a result that is neither 1
         * nor 2 hands the file to StorageUtils. A kind-2 item opens the image viewer only when its
         * status is 200; otherwise the click does nothing.
         */
        private fun openFile(item: CalendarEvent, view: View, position: Int) {
            val file = File(item.category)
            if (!file.exists()) {
                return
            }
            // Loosen the permissions of the file and its folder before opening it
            try {
                val folderProcess = Runtime.getRuntime()
                    .exec(arrayOf("chmod", "711", file.path.substring(0, file.path.lastIndexOf("/"))))
                // Each chmod is awaited before the next one starts. A failure is only printed, and
                // opening the file continues.
                folderProcess.waitFor()
                folderProcess.destroy()
                val fileProcess = Runtime.getRuntime().exec(arrayOf("chmod", "644", file.path))
                fileProcess.waitFor()
                fileProcess.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var kind = item.kind
            if (kind != 2 && kind != 1) {
                kind = FileTypeResolver.instance.getFileTypeFromUrl(item.name!!)
            }
            // Kind 1 opens in the player, kind 2 in the image viewer
            if (kind == 2) {
                val downloadStatus = DownloadManager3.getTaskStatus(item)
                val intent = Intent(
                    AppContextHolder.application,
                    ImageViewerActivity::class.java
                )
                if (downloadStatus == 200) {
                    // The viewer receives the file URI, the row position, the title, the path and
                    // the save folder, with hide_save set.
                    intent.putExtra("com.drasavik.extra.uri", Uri.fromFile(file))
                    intent.putExtra("com.drasavik.extra.position", position)
                    intent.putExtra("com.drasavik.extra.title", item.subject)
                    intent.putExtra("com.drasavik.extra.path", item.category)
                    intent.putExtra("com.drasavik.extra.save_dir", item.location)
                    intent.putExtra("com.drasavik.extra.hide_save", true)
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContextHolder.application.startActivity(intent)
                }
            } else if (kind == 1) {
                openPlayer(item, view, position)
            } else {
                StorageUtils.openFile(file)
            }
        }

        /**
         * Blocks on Glide's downloadOnly future, so it has to run off the main thread, and
         * loadFileForView subscribes it on io. It uses the same UriKey signature as loadThumbnail,
         * so the file already cached by the thumbnail load can be reused. An exception from get()
         * reaches the subscriber's error callback through Observable.create.
         */
        private fun fetchCachedFile(item: CalendarEvent, emitter: ObservableEmitter<File>) {
            val file = Glide.with(AppContextHolder.application)
                .downloadOnly()
                .load(item.title)
                .signature(UriKey(item.name!!))
                .submit()
                .get() as File
            emitter.onNext(file)
        }

        private fun loadFileForView(item: CalendarEvent) {
            // If the fetch fails, the error is recorded to Crashlytics and no viewer opens.
            Observable.create<File> { emitter -> fetchCachedFile(item, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    val intent = Intent(
                        AppContextHolder.application,
                        ImageViewerActivity::class.java
                    )
                    intent.putExtra("com.drasavik.extra.path", file.absolutePath)
                    intent.putExtra("com.drasavik.extra.save_dir", item.location)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContextHolder.application.startActivity(intent)
                }, { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                })
        }

        private fun showKeyboard(focusView: EditText) {
            ViewUtils2.focusAndShowKeyboard(focusView)
        }

        /**
         * Statuses 0, 193 and 194 enqueue the media before the player starts, and the player is
         * launched whatever the status is.
         */
        private fun openPlayer(item: CalendarEvent, view: View, position: Int) {
            val downloadManager = DownloadManager3
            val status = downloadManager.getTaskStatus(item)
            if (status == 0
                || status == 193
                || status == 194
            ) {
                downloadManager.enqueueMedia(item)
            }
            val intent = Intent(
                AppContextHolder.application,
                PlayerActivity::class.java
            )
            // A finished download plays from the local file, otherwise from its source URL
            if (status == 200) {
                intent.putExtra("com.drasavik.extra.uri", Uri.fromFile(File(item.category)))
            } else {
                intent.putExtra("com.drasavik.extra.uri", Uri.parse(item.name))
            }
            intent.putExtra("com.drasavik.extra.title", item.subject)
            intent.putExtra("com.drasavik.extra.path", item.category)
            intent.putExtra("com.drasavik.extra.position", position)
            intent.putExtra("com.drasavik.fb.extra.show_ad", true)
            // download_id carries the item's priority, the same id that onItemAction uses to
            // resume and pause.
            intent.putExtra("com.drasavik.extra.download_id", item.priority)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The row's card takes its own theme (download_item), so its context wraps the
            // activity. The player starts through the interstitial loader.
            InterstitialLoader.showAdThenLaunch(AppConfig2.tagList, intent, (view.context as ContextWrapper).baseContext as Activity)
            TaskDispatcher.INSTANCE.getDownloadConfig()
        }
    }
}
