package com.app.core

import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

class BrowserFragment {
    
    // Invokes the callback once, then unregisters itself from the drawer.
    class DrawerCloseOnceListener (
        private val callback: (() -> Unit)?,
        private val fragment: BrowserFragment
    ) : DrawerLayout.DrawerListener {

        override fun OooO0O0(drawerView: View) {
            callback?.invoke()
            // Removing itself after the first OooO0O0 call limits the callback to one run.
            fragment.binding.drawerLayout.Oooo0oo(this)
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerStateChanged(newState: Int) {}

        override fun OooO00o(drawerView: View) {}
    }

    class SlideOutAnimation(
        private val distance: Int,
        private val fragment: BrowserFragment
    ) : Animation(
        
    ) {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The toolbar moves from 0 to -distance while the content offset shrinks from distance
            // to 0. For example, with distance 120 at t=0.5 the toolbar is at -60 and the offset
            // is 60.
            val offset = -distance * interpolatedTime
            fragment.binding.toolbar.content.translationY = offset
            fragment.setContentOffset(distance + offset)
        }
    }

    class SlideInAnimation(
        private val distance: Int,
        private val fragment: BrowserFragment
    ) : Animation() {
        
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The toolbar moves from -distance to 0 while the content offset grows from 0 to
            // distance. For example, with distance 120 at t=0.25 the toolbar is at -90 and the
            // offset is 30.
            val offset = interpolatedTime * distance
            fragment.binding.toolbar.content.translationY = offset - distance
            fragment.setContentOffset(offset)
        }
    }

    class ToolbarHeightLayoutListener(
        private val anchorView: View,
        private val configuration: Configuration,
        private val fragment: BrowserFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        
        override fun onGlobalLayout() {
            // Removed first, so the requestLayout below does not run this listener again.
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // 56dp in portrait and 52dp for any other orientation.
            val height: Int = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DimensionUtils.dpToPx(56f)
            } else {
                DimensionUtils.dpToPx(52f)
            }
            // -1 is MATCH_PARENT for the width.
            fragment.binding.toolbar.bar.setLayoutParams(LinearLayout.LayoutParams(-1, height))
            fragment.binding.toolbar.bar.setMinimumHeight(height)
            // Registered before requestLayout, so the content offset is synced on the pass that
            // applies the new height.
            fragment.binding.toolbar.bar?.let { bar ->
                bar.viewTreeObserver.addOnGlobalLayoutListener(
                    HeightSyncListener(
                        bar,
                        fragment
                    )
                )
            }
            fragment.binding.toolbar.bar.requestLayout()
        }
    }

    class HeightSyncListener(
        private val anchorView: View,
        private val fragment: BrowserFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Layout can finish after the fragment is detached. In that case the offset is not
            // touched.
            if (fragment.isAdded) {
                fragment.setContentOffset(fragment.binding.toolbar.content.getHeight().toFloat())
            }
        }
    }

    class TextSetter(private val textView: TextView) : (String?) -> Unit {
        override fun invoke(p1: String?) {
            textView.text = p1
        }
    }

    class LoadResourceAction(
        private val parserName: String,
        private val request: ResourceRequest,
        private val fragment: BrowserFragment
    ) : () -> Unit  {
        override fun invoke() {
            PreviewManager.instance.findPreviewer(parserName)?.let { previewer ->
                runCatching {
                    previewer.fetchResourceFor(request.url)?.let { resources ->
                        if (!resources.resources.isNullOrEmpty()) {
                            DownloadStore.instance.save(previewer.pageUrl, resources)
                            previewer.downloadResources(resources.resources)
                            TaskRunner.instance.executeOnMainExecutor {
                                // Checked when the main-thread task runs. If the fragment is gone,
                                // the parsing fragment is closed, or another page is showing, the
                                // event is dropped.
                                if (fragment.isAdded && fragment.childFragmentManager.findFragmentByTag("RESOURCE_PARSING") != null && fragment.isCurrentUrl(request.target.url)) {
                                    BusPoster.post(HtmlParsedEvent())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    class ResourceCheckAction(
        private val fragmentManager: FragmentManager,
        private val fragment: BrowserFragment,
        private val url: String
    ) : () -> Unit {
        override fun invoke() {
            if (fragmentManager.findFragmentByTag("RESOURCE_PARSING") != null) {
                BusPoster.post(HtmlParsedEvent())
                // The event is posted whenever the parsing fragment exists. A load starts only for
                // a URL that is not already loaded.
                if (!fragment.isResourceLoaded(url)) {
                    fragment.startResourceLoad(url)
                }
            }
        }
    }

    class UrlLogEventAction(
        private val url: String
    ) : (EventParams) -> Unit {
        override fun invoke(p1: EventParams) {
            p1.putString("url", url)
        }
    }

    class RemoveResourceAction(
        private val parser: Parser
    ) : () -> Unit{
        override fun invoke() {
            PreviewManager.instance.schedule(parser)
        }
    }

    class CloseBrowserAction(
        private val fragment: BrowserFragment
    ) : () -> Unit {
        override fun invoke() {
            fragment.closeBrowser()
        }
    }
}
