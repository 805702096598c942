package com.app.core

import android.view.View
import androidx.fragment.app.Fragment
import com.downloadlab.video.downloader.ui.widget.ResourceWebview
import com.drasavik.lib_base.widget.DragFloatView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the host's preview button while the sniffer holds resources for the page its WebView
 * shows, and hides it on another page; the button opens ResourceListSheet. Listens to the
 * sniffer's events between register and unregister.
 */
class ResourceDetectedHelper(private val params: Params) {

    /** What the host gives: itself, its WebView, where the list is opened from, its button. */
    interface Params {
        fun getHostFragment(): Fragment
        fun getWebView(): ResourceWebview
        fun getShowFrom(): Int
        fun getPreviewView(): DragFloatView
        fun isPreviewable(): Boolean
    }

    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        params.getPreviewView().setOnClickListener { showResources() }
        refresh()
    }

    /** Opens the list of the page's resources, where the user chooses what to download. */
    private fun showResources() {
        val sheet = ResourceListSheet()
        sheet.arguments = android.os.Bundle().apply {
            putString("com.drasavik.extra.origin_url", params.getWebView().url)
            putInt("show_from", params.getShowFrom())
        }
        sheet.show(params.getHostFragment().childFragmentManager, "ResourceListSheet")
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /** Number of resources found for the page being shown. */
    fun count(): Int {
        val url = params.getWebView().url ?: return 0
        return DownloadStore.resourcesByPage[url]?.size ?: 0
    }

    private fun refresh() {
        if (!params.getHostFragment().isAdded) return
        params.getPreviewView().visibility = if (count() > 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceAdded(event: ResourceAddedEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageChanged(event: PageChangedEvent) {
        refresh()
    }
}
