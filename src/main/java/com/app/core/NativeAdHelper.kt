/*
 * Shows a cached native ad inside a fragment's container and keeps the ad cache filled.
 * hasCachedAd and showCachedAd both ask the cache for the first ad keyed by the header links. When
 * the cache is empty, hasCachedAd starts a preload. populateAdView inflates a NativeAdView, binds
 * its asset views, fills in text and icon, and attaches two media-view listeners. It registers the
 * ad before adding the view to the container. Its two nested listeners make child images keep
 * their aspect ratio and cap the media height.
 */
package com.app.core

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdHelper {

    /**
     * A false result also starts a preload as a side effect, so a later call can return true.
     */
    fun hasCachedAd(): Boolean {
        val cache = AdCacheHolder.getInstance()
        val ad: NativeAd? = cache.getFirstAd(AppSettings.getHeaderLinks())
        if (ad == null) {
            // Nothing cached yet: start loading one
            cache.preload(AppSettings.getHeaderLinks())
            return false
        }
        return true
    }

    fun populateAdView(fragment: Fragment, container: ViewGroup, ad: NativeAd?): Boolean {
        if (ad == null) return false

        val inflater = fragment.layoutInflater
        // The view is not attached here; it is added after binding, with explicit MATCH_PARENT
        // params.
        val adView = inflater.inflate(LayoutIds3.NATIVE_AD_LAYOUT, container, false) as NativeAdView

        // Set the media view.
        adView.mediaView = adView.findViewById<View>(ViewTagKeys.MEDIA_VIEW) as MediaView?

        // Set other ad assets.
        adView.headlineView = adView.findViewById(ViewTagKeys.HEADLINE_VIEW)
        adView.bodyView = adView.findViewById(ViewTagKeys.BODY_VIEW)
        adView.callToActionView = adView.findViewById(ViewTagKeys.CALL_TO_ACTION_VIEW)
        adView.iconView = adView.findViewById(ViewTagKeys.ICON_VIEW)

        (adView.headlineView as TextView).text = ad.headline

        // A missing body or call-to-action uses INVISIBLE and keeps its layout space. A missing
        // icon uses GONE and releases its space.
        if (ad.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = ad.callToAction
        }

        if (ad.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        // Every ImageView the media view adds later gets adjustViewBounds, so it keeps its aspect
        // ratio.
        adView.mediaView?.setOnHierarchyChangeListener(ImageAdjustListener())
        // The layout must contain the media view, because the !! throws otherwise.
        adView.mediaView?.getViewTreeObserver()?.addOnGlobalLayoutListener(MediaHeightLimiter(adView.mediaView!!))

        // Assign native ad object to the native view.
        adView.nativeAd = ad
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Returns true only after the bound view has been added to the container.
        container.addView(adView, lp)
        return true
    }

    fun showQuitDialog(activity: androidx.fragment.app.FragmentActivity) {
        // The tag identifies this dialog in the activity's fragment manager.
        QuitAdDialogFragment()
            .show(activity.supportFragmentManager, "QuitAdDialogFragment")
    }

    /**
     * The result of populateAdView is ignored; a null ad leaves the container unchanged.
     */
    fun showCachedAd(fragment: Fragment, container: ViewGroup) {
        populateAdView(fragment, container, AdCacheHolder.getInstance().getFirstAd(AppSettings.getHeaderLinks()))
    }

    class ImageAdjustListener internal constructor() : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.setAdjustViewBounds(true)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }

    class MediaHeightLimiter internal constructor(private val mediaView: MediaView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // While the media view is shorter than 280dp, the listener stays registered and does
            // nothing. At 280dp or more it removes itself and pins the height: a 300dp layout
            // becomes exactly 280dp in pixels, and a 200dp one is left alone.
            if (mediaView.height < DensityUtils.dpToPx(280f)) return
            mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            mediaView.layoutParams.height = DensityUtils.dpToPx(280f)
            mediaView.requestLayout()
        }
    }
}
