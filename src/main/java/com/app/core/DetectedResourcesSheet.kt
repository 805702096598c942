/*
 * Shows detected resources, passed in the fragment arguments, as a selectable three-column grid
 * and turns the unchecked ones into download records. onCreateView inflates the binding and
 * registers with EventBus, and onActivityCreated then reads the arguments, builds the adapter and
 * wires the handlers, so the binding must exist before that step runs. While the view exists, a
 * VideoRobEvent can replace the list and store a task that gets setReceiving(true) when the sheet
 * is dismissed. Each check toggle recounts the selection to update the footer text and the action
 * button's background.
 */
package com.app.core

import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.liulishuo.filedownloader.util.FileDownloadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Bottom sheet that lists detected resources in a three-column grid. It listens on EventBus only
 * between onCreateView and onDestroyView.
 */
class DetectedResourcesSheet : BottomSheetDialogFragment() {
    /**
     * Copied into each record's description; null falls back to a fixed default.
     */
    private var originUrl: String? = null
    private var resourceAdapter: DetectedResourceAdapter? = null
    private lateinit var binding: DetectedSheetBinding
    /**
     * Set only by onVideoRobClicked; while it is null, dismissing the sheet calls nothing on it.
     */
    private var pendingTask: InstagramBridge? = null

    // Item decoration for the three-column grid; the first row gets an extra line spec
    private class LoadingIndicatorAdapter(activity: FragmentActivity) :
        BaseIndicatorAdapter(activity) {
        /**
         * Overwritten on every call, so the value returned is the drawable built for the current
         * position.
         */
        private var indicatorDrawable: IndicatorDrawable? = null

        /**
         * The column is i % 3. For example, position 4 is column 1 and gets 3f top and bottom plus
         * 9f left, while position 0 is column 0 and gets 6f bottom and 9f left before the
         * first-row check below.
         */
        override fun getItemConfig(i: Int): IndicatorDrawable? {
            when (i % 3) {
                0 -> {
                    indicatorDrawable =
                        IndicatorBuilder().setBottom(true, 0, 6f, 0f, 0f).setLeft(true, 0, 9f, 0f, 0f).build()
                }
                1 -> {
                    indicatorDrawable =
                        IndicatorBuilder().setTop(true, 0, 3f, 0f, 0f).setBottom(true, 0, 3f, 0f, 0f)
                            .setLeft(true, 0, 9f, 0f, 0f).build()
                }
                2 -> {
                    indicatorDrawable =
                        IndicatorBuilder().setTop(true, 0, 6f, 0f, 0f).setLeft(true, 0, 9f, 0f, 0f).build()
                }
            }
            // Positions 0 to 2 form the first row of the three-span grid, and their top side is
            // replaced with the 9f spec, overriding the top set above for columns 1 and 2.
            if (i < 3) {
                val indicatorDrawable2 = indicatorDrawable
                if (indicatorDrawable2 != null) {
                    indicatorDrawable2.topSide = IndicatorSpec(true, 0, 9f, 0f, 0f)
                }
            }
            return indicatorDrawable
        }
    }

    /**
     * The target path is the download directory plus fileName. The notification only shows when
     * insertTask returns true.
     */
    private fun enqueueDownload(resource: DetectedResource) {
        // The url goes into name, the file name into subject and the type resolved from the url
        // into kind.
        val task = CalendarEvent()
        task.name = resource.url
        task.subject = resource.fileName
        task.kind = FileTypeResolver.instance.getFileTypeFromUrl(resource.url)
        task.timestamp = System.currentTimeMillis()
        task.category =
            File(StorageUtils.getSavePath(AppContextHolder.context, "Download"), resource.fileName).absolutePath
        // Derived from the url and the target path, so the same url saved to the same path yields
        // the same id.
        task.priority = FileDownloadUtils.generateId(resource.url, task.category)
        task.location = resource.fileExtension
        task.color = Prefs.getColor(AppContextHolder.context, ResourceIdsA.resourceId4)
        task.description = originUrl ?: "https://www.instagram.com"
        if (DownloadDatabase.INSTANCE.insertTask(task)) {
            DownloadNotifier.submit(task, "js-instagram")
        }
    }

    /**
     * Runs only while fewer positions are checked than there are items, so with every item checked
     * the click does nothing, with no toast and no dismiss.
     */
    private fun onDownloadClicked(view: View) {
        val adapter = resourceAdapter!!
        val array: SparseBooleanArray = adapter.getCheckedItems()
        val size = array.size()
        val countAdapter = resourceAdapter!!
        if (size < countAdapter.getItemCount()) {
            val listAdapter = resourceAdapter!!
            val iterable: Iterable<*> = listAdapter.getDetectedResources()
            val arrayList = ArrayList<DetectedResource>()
            var i = 0
            // Positions present in the array are skipped; the rest are downloaded
            for (obj in iterable) {
                val next = i + 1
                val resource = obj as DetectedResource
                // indexOfKey only tests whether the key exists, so a position stored with a false
                // value is still skipped.
                if (!(array.indexOfKey(i) >= 0)) {
                    arrayList.add(resource)
                }
                i = next
            }
            // The list is collected first, so each enqueue runs only after the whole adapter list
            // has been scanned.
            for (resource in arrayList) {
                enqueueDownload(resource)
                // One event is posted per resource, whether or not insertTask accepted it.
                EventBus.getDefault().post(DownloadStartedEvent())
            }
            ToastUtils.showShortToast(StringResourceIds2.STR_ID_14)
            dismiss()
        }
    }

    private fun expandBottomSheet() {
        if (dialog == null) {
            return
        }
        // The !! throws if the dialog has no view with this id.
        val frameLayout = (dialog as BottomSheetDialog).findViewById<FrameLayout>(ViewIds.VIEW_ID_05)
        val behavior = BottomSheetBehavior.from(frameLayout!!)
        // 3 = expanded
        behavior.setState(3)
    }

    private fun updateSelectionState(adapter: DetectedResourceAdapter) {
        // Unchecked count: with 5 resources and 2 checked, the footer shows 3. At 0 the button
        // gets a plain colour instead of the drawable background.
        val i = adapter.getDetectedResources().size - adapter.getCheckedItems().size()
        binding.footerText.text = getString(StringResourceIds2.STR_ID_12, i.toString())
        if (i == 0) {
            binding.emptyText.setBackgroundColor(resources.getColor(ResourceIdsA.resourceId2))
        } else {
            binding.emptyText.setBackgroundResource(DrawableIds2.EMPTY_BACKGROUND)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses binding, so this relies on onCreateView having already run.
        setupTouchBlocking()
        val parcelableArrayList =
            getArguments()?.getParcelableArrayList<DetectedResource>("com.drasavik.extra.detect")
        originUrl = getArguments()?.getString("com.drasavik.extra.origin_url")
        // The !! throws if the arguments lack the list. The clone gives the adapter its own
        // ArrayList, separate from the one held in the Bundle.
        val list = parcelableArrayList!!.clone() as ArrayList<DetectedResource>
        // Nothing is checked yet, so the footer starts with the full list size.
        binding.footerText.text = getString(StringResourceIds2.STR_ID_12, list.size.toString())
        resourceAdapter =
            DetectedResourceAdapter(list, object : OnResourceSelectListener {
                override fun onItemChecked(position: Int, isChecked: Boolean) {
                    // resourceAdapter is read when a check happens, by which time the assignment
                    // has completed.
                    updateSelectionState(resourceAdapter!!)
                }
            })
        binding.recyclerList.addItemDecoration(createIndicatorAdapter())
        binding.recyclerList.setLayoutManager(GridLayoutManager(getActivity(), 3))
        binding.recyclerList.setAdapter(resourceAdapter)
        binding.emptyText.setOnClickListener { view -> onDownloadClicked(view) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this)
        val inflate = DetectedSheetBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pendingTask?.setReceiving(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoRobClicked(event: VideoRobEvent) {
        pendingTask = event.getTask()
        // The clone keeps the event's list separate from the adapter's. If the adapter does not
        // exist yet, the items are dropped but pendingTask is still stored.
        val arrayList = event.getItems().clone() as ArrayList<DetectedResource>
        val adapter = resourceAdapter
        adapter?.setDetectedResources(arrayList)
        adapter?.notifyDataSetChanged()
        adapter?.let { updateSelectionState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed, so the sheet is set to expanded on every layout pass.
        view.viewTreeObserver.addOnGlobalLayoutListener { expandBottomSheet() }
    }

    private fun createIndicatorAdapter(): LoadingIndicatorAdapter {
        val activity = requireActivity()
        return LoadingIndicatorAdapter(activity)
    }

    // The footer text swallows all touches
    private fun setupTouchBlocking() {
        binding.footerText.setOnTouchListener { view, event -> consumeTouch(view, event) }
    }

    /**
     * Returning true consumes every event, so the footer's own touch and click handling never
     * receives one.
     */
    private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    companion object
}
