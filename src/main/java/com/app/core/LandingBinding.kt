/*
 * Inflates layout landing and resolves its web view, close button and draggable download button
 * into properties while the binding is constructed; the root must be a FrameLayout or the cast in
 * inflate throws.
 */
package com.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.downloadlab.video.downloader.ui.widget.ResourceWebview
import com.drasavik.lib_base.widget.DragFloatView

/**
 * The views of the Facebook landing sheet (layout landing).
 */
class LandingBinding private constructor(val root: FrameLayout) {
    /**
     * The !! turns a missing view into a NullPointerException during construction rather than a
     * null property.
     */
    val webview: ResourceWebview = root.findViewById<ResourceWebview>(R.id.webview)!!
    val closeView: ImageView = root.findViewById<ImageView>(R.id.close_view)!!
    val downloadFab: DragFloatView = root.findViewById<DragFloatView>(R.id.download_fab)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LandingBinding {
            val root: View = inflater.inflate(R.layout.landing, parent, false)
            // A null parent skips attaching even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return LandingBinding(root as FrameLayout)
        }
    }
}
