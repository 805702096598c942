/*
 * A bottom sheet that previews a video's downloadable resources and queues the one the user picks.
 * It registers with EventBus in onCreateView and unregisters in onDestroyView. onActivityCreated
 * reads the arguments, loads the thumbnail, builds the ResourceAdapter and wires the download
 * button. enqueueDownload turns the adapter's selection into a task record, stores it and submits
 * it. Size events whose target matches originUrl refresh the list.
 */
package com.app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bumptech.glide.Glide
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviewSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onActivityCreated; an event that arrives before then is compared against null.
     */
    private var originUrl: String? = null
    private var adapter: ResourceAdapter? = null

    private lateinit var binding: PreviewSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        EventBus.getDefault().register(this)
        binding = PreviewSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This listener is never removed, so every global layout pass re-asserts the expanded
        // state.
        view.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                expandSheet()
            }
        })
    }

    private fun expandSheet() {
        // Nothing happens when the fragment has no dialog.
        val dialog = dialog ?: return
        val bottomSheetDialog = dialog as BottomSheetDialog
        // This is Material's own bottom-sheet container id, and the !! requires it to be present.
        val sheetContainer = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheetContainer!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both arguments are required; a missing value, or one of a different type, throws on the
        // cast.
        originUrl = requireArguments().get("com.drasavik.extra.origin_url") as String
        val previewed = requireArguments().get("com.drasavik.extra.previewed") as VideoInfo

        val context = AppContextHolder.context
        val requestBuilder = Glide.with(context).load(previewed.thumbnailUrl)
        requestBuilder.into(binding.thumbnail)

        adapter = ResourceAdapter(previewed, originUrl!!, this@PreviewSheetFragment)
        // With no resources the button is hidden, since nothing could be selected.
        if (adapter!!.availableResources.isEmpty()) {
            ViewUtils2.hide(binding.downloadButton)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                LinearLayoutManager.VERTICAL
            )
        )
        binding.recyclerView.adapter = adapter

        binding.titleView.text = previewed.title
        binding.subtitleView.text = previewed.subtitle
        ViewUtils2.hide(binding.placeholderView)

        binding.downloadButton.setOnClickListener {
            enqueueDownload(previewed, it)
        }
    }

    private fun enqueueDownload(previewed: VideoInfo, v: View) {
        // When nothing is selected this is a no-op, and the sheet stays open.
        val selectedResource = adapter!!.selectedResource ?: return

        val task = CalendarEvent()
        task.name = selectedResource.url
        // For example, title "Clip" and label "720p" give "Clip-720p".
        val subject = previewed.title + "-" + selectedResource.label
        task.subject = subject
        task.title = previewed.thumbnailUrl
        task.kind = 1
        task.timestamp = System.currentTimeMillis()
        val context = AppContextHolder.context
        val downloadDir = StorageUtils.getSavePath(context, previewed.folder)
        // The file name is built from the URL's extension, the URL itself and the title, inside
        // the folder's save path.
        val fileName = PathUtils.buildFileNameForType(MimeTypeMap.getFileExtensionFromUrl(selectedResource.url), null, context, selectedResource.url, previewed.title)
        val file = File(downloadDir, fileName)
        task.category = file.absolutePath
        // The id depends on both the URL and the target path, so one URL saved to two paths gets
        // two ids.
        task.priority = FileDownloadUtils.generateId(selectedResource.url, task.category)
        task.location = previewed.folder
        task.color = Prefs.getColor(context, previewed.colorRes)
        task.description = originUrl!!
        val inserted = DownloadDatabase.INSTANCE.insertTask(task)
        // The toast, event and submit happen only when the insert succeeds; the sheet is dismissed
        // in either case.
        if (inserted) {
            Toast.makeText(context, R.string.download_added, Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(DownloadStartedEvent())
            // The tag combines "webview-" with the folder, for example "webview-Movies".
            DownloadNotifier.submit(task, "webview-" + task.location)
        } else {
            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show()
        }
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewSizeFetched(event: ResourceSizeEvent) {
        if (event.targetUrl == originUrl && adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }
}
