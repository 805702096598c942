/*
 * Shows a bottom sheet listing the media resources that DownloadStore holds for one page URL, and
 * starts downloads for the rows the user selects. onCreateView inflates the view and registers
 * with EventBus, and onDestroyView unregisters. In between, onActivityCreated reads the page URL
 * and show_from arguments, fills the adapter from a copy of the stored list and wires the download
 * button. While the sheet is open, ResourceSizeEvent re-sorts the rows and ResourceAddedEvent
 * reloads them from the store for the same page. On download, m3u8 entries go to the site task
 * registry; other files are recorded in MediaDatabase and handed to DownloadNotifier, and each is
 * removed from the stored list.
 */
package com.app.core

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.core.ViewUtils2.hide
import com.app.core.UrlUtils.getBaseDomain
import com.app.core.FormatUtils.getColor
import com.app.core.FormatUtils.getDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.drasavik.lib_parser.room.MediaDatabase
import java.io.File

class ResourceListSheet : BottomSheetDialogFragment() {
    /**
     * Stays null when the stored list was missing or empty at creation; the event handlers check
     * for this before touching it.
     */
    private var adapter: ResourceListAdapter? = null
    private lateinit var binding: SheetBinding
    private var originUrl: String? = null
    /**
     * Holds the list read from DownloadStore. The adapter gets separate copies, so removals here
     * do not change its rows directly.
     */
    private var resources: MutableList<DetectedResource>? = null
    /**
     * Defaults to -1 when the show_from argument is absent, and is posted back in an IntWrapper
     * event after each started download.
     */
    private var showFrom: Int = -1

    /**
     * Returning true consumes every touch on the title view (see setupTouchBlocker), so that
     * view's own touch handling never runs.
     */
    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Runs on every global layout pass, so the sheet is pushed back to expanded each time. The !!
     * throws if the dialog has no view with com.google.android.material.R.id.design_bottom_sheet.
     */
    private fun expandSheet() {
        if (dialog == null) {
            return
        }
        val sheet: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: FrameLayout? = sheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Dismisses first, then posts the choice fixed in openResource: 2 for a task in state 11,
     * otherwise 1.
     */
    private fun onChoiceConfirmed(selectedId: ChoiceHolder, di: DialogInterface?, i: Int) {
        dismiss()
        EventBus.getDefault().post(ChoiceConfirmedEvent(selectedId.choice))
    }

    private fun onCancelClicked(di: DialogInterface?, i: Int) {
        dismiss()
    }

    /**
     * Handles selections last to first. If A, B and C are selected and they make up the page's
     * whole list, the sheet starts C, then B, then A. It posts ResourcesEmptyEvent after A, and
     * shows three toasts and posts three pairs of DownloadStartedEvent and IntWrapper events
     * before dismissing once.
     */
    private fun onDownloadClicked(v: View?) {
        val adapter: ResourceListAdapter = this.adapter!!
        val selectedResources: MutableList<DetectedResource?> = adapter.getSelectedResources()
        // An empty selection only shows a toast and keeps the sheet open.
        if (selectedResources.isEmpty()) {
            Toast.makeText(activity, StringRes.NOTHING_SELECTED, Toast.LENGTH_LONG).show()
        } else {
            var i = selectedResources.size
            while (i > 0) {
                val resource: DetectedResource? = selectedResources[i - 1]
                if (resource!!.isM3u8) {
                    openResource(resource)
                } else {
                    saveResource(resource)
                }
                // The resource is removed by URL from the stored list whichever branch ran,
                // including when an existing-task dialog was shown instead.
                removeResource(resource)
                val resources: MutableList<DetectedResource>? = this.resources
                if (resources!!.size == 0) {
                    EventBus.getDefault().post(ResourcesEmptyEvent())
                }
                Analytics2.showShortToast(StringRes.DOWNLOAD_STARTED)
                EventBus.getDefault().post(DownloadStartedEvent())
                EventBus.getDefault().post(IntWrapper(showFrom))
                i--
            }
            this.dismiss()
        }
    }

    private fun openResource(resource: DetectedResource) {
        // Tasks are keyed by URL; a known URL gets a confirmation dialog instead of a second task.
        val task = SiteRegistry.getInstance().tasks[resource.url]
        if (task != null) {
            // The dialog needs the host activity, so a sheet that is no longer added skips it
            // without feedback.
            if (!isAdded) {
                return
            }
            val selectedId = ChoiceHolder()
            val title: Int
            if (task.state == 11) {
                title = StringRes.TASK_STATE_11_TITLE
                selectedId.choice = 2
            } else {
                title = StringRes.TASK_EXISTS_TITLE
                selectedId.choice = 1
            }
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(this.requireActivity())
                    .setTitle(title)
                    .setMessage(StringRes.TASK_EXISTS_MESSAGE)
                    .setPositiveButton(
                        StringRes.CONFIRM
                    ) { di: DialogInterface?, i: Int ->
                        this.onChoiceConfirmed(
                            selectedId,
                            di,
                            i
                        )
                    }
                    .setNegativeButton(
                        StringRes.CANCEL
                    ) { di: DialogInterface?, i: Int ->
                        this.onCancelClicked(
                            di,
                            i
                        )
                    }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        } else {
            // For an unknown URL, registers a new video task named after the resource file and
            // logs the base domain of the originating page.
            val task1 = VideoTaskItem(resource.url, resource.fileName)
            SiteRegistry.getInstance().addTask(task1)
            Analytics.logEvent("download_m3u8") {
                putString(
                    "media_site",
                    "webview-" + getBaseDomain(originUrl)
                )
            }
        }
    }

    /**
     * Stores the download as a CalendarEvent row: name holds the URL, subject the file name,
     * category the absolute target path under the Download folder, location the extension and
     * description the page URL.
     */
    private fun saveResource(resource: DetectedResource) {
        val obj: CalendarEvent = CalendarEvent()
        obj.name = resource.url
        obj.subject = resource.fileName
        obj.kind = FileTypeResolver.instance.getFileTypeFromUrl(resource.url)
        obj.timestamp = System.currentTimeMillis()
        obj.category = File(StorageUtils.getSavePath(AppContextHolder.getContext(), "Download"), resource.fileName).absolutePath
        obj.location = resource.fileExtension
        obj.color = getColor(AppContextHolder.getContext(), ResourceIdsA.resourceId4)
        obj.description = originUrl
        // The inserted row id becomes eventId; only a positive id is submitted to
        // DownloadNotifier.
        obj.eventId = MediaDatabase.instance.resourceDao().insert(obj).toInt()
        if (obj.eventId > 0) {
            DownloadNotifier.submit(obj, "webview-" + getBaseDomain(originUrl))
        }
    }

    /**
     * Removes only the first entry with the same URL; later duplicates remain in the list.
     */
    private fun removeResource(resource: DetectedResource) {
        val iterator: MutableIterator<DetectedResource> = this.resources!!.iterator()
        while (iterator.hasNext()) {
            if ((iterator.next() as DetectedResource).url == resource.url) {
                iterator.remove()
                return
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the lateinit binding is already set when the touch blocker
        // uses it.
        setupTouchBlocker()
        val args: Bundle? = this.requireArguments()
        originUrl = args!!.getString("com.drasavik.extra.origin_url")
        showFrom = args.getInt("show_from", -1)
        val store = DownloadStore.resourcesByPage
        // A missing or empty list for this page dismisses the sheet instead of building an
        // adapter.
        val resources = store[originUrl!!]
        this.resources = resources as MutableList<DetectedResource>?
        if (this.resources != null && !this.resources!!.isEmpty()) {
            // Copies into a new list, so the adapter's list is a separate object from the stored
            // one.
            val copyList: MutableList<DetectedResource?> = ArrayList()
            for (resource in this.resources!!) {
                copyList.add(resource as DetectedResource)
            }
            adapter = ResourceListAdapter(copyList)
            val decoration: DividerItemDecoration? =
                DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
            val dr: Drawable? = getDrawable(activity, DrawableRes.DIVIDER)
            decoration!!.setDrawable(dr!!)
            binding!!.recyclerView.addItemDecoration(decoration)
            binding!!.recyclerView.setLayoutManager(LinearLayoutManager(activity))
            binding!!.recyclerView.setAdapter(adapter)
            // With a single resource, the title and footer views are hidden.
            if (copyList.size == 1) {
                hide(binding!!.titleView)
                hide(binding!!.footerView)
            }
        } else {
            this.dismiss()
        }
        binding!!.downloadButton.setOnClickListener { v: View? ->
            this.onDownloadClicked(
                v
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView, so the subscribed handlers receive events
        // only while the view exists.
        EventBus.getDefault().register(this)
        binding = SheetBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewSizeFetched(event: ResourceSizeEvent) {
        // Sizes fetched for other pages are ignored, and re-sorting happens only once the adapter
        // exists.
        if (event.targetUrl == originUrl) {
            if (adapter != null) {
                adapter!!.sortResources()
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceDetected(event: ResourceAddedEvent) {
        // Reloads from the store rather than using the event's item, replacing both the
        // stored-list reference and the adapter's copy.
        if (event.pageUrl == originUrl) {
            if (adapter != null) {
                val store = DownloadStore.resourcesByPage
                val resources = store[originUrl!!]
                this.resources = resources as MutableList<DetectedResource>?
                if (this.resources != null) {
                    val list: MutableList<DetectedResource?> = ArrayList()
                    for (resource in this.resources!!) {
                        list.add(resource as DetectedResource)
                    }
                    adapter!!.setResources(list)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver
            .addOnGlobalLayoutListener { this.expandSheet() }
    }

    private fun setupTouchBlocker() {
        binding.titleView.setOnTouchListener { v: View?, event: MotionEvent? ->
            this.consumeTouch(
                v,
                event
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerLoaded(event: AdLoadedEvent) {
        // 广告加载事件
    }

    companion object
}
