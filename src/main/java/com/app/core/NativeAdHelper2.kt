/*
 * Shows a cached native ad inside a given container. ensureAdLoaded only checks the cache for the
 * footerLinks slot and starts a preload when it is empty. inflateAdView takes the first cached ad,
 * fills headline, body, call-to-action and icon views, binds them with setNativeAd and adds a card
 * 296dp wide to the container. A layout listener caps the media height by style, and the close
 * button hides the card. Both methods return false when no ad is cached.
 */
package com.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdHelper2 {

    // Caps the media height: 150dp for style 2, 280dp otherwise.
    private fun adjustMediaHeight(adStyle: Int, mediaView: MediaView) {
        // Only heights at or above the cap are changed, so smaller media keeps its own height; for
        // example, a 120dp image under style 2 is left alone.
        if (adStyle == 2) {
            if (mediaView.height >= DensityUtils.dpToPx(150f)) {
                mediaView.layoutParams.height = DensityUtils.dpToPx(150f)
                mediaView.requestLayout()
            }
        } else if (mediaView.height >= DensityUtils.dpToPx(280f)) {
            mediaView.layoutParams.height = DensityUtils.dpToPx(280f)
            mediaView.requestLayout()
        }
    }

    fun ensureAdLoaded(): Boolean {
        val nativeAd = AdCacheHolder.adCache.getFirstAd(AppConfig2.footerLinks)
        // With no ad cached, a preload is requested for a later call and false is returned.
        if (nativeAd == null) {
            AdCacheHolder.adCache.preload(AppConfig2.footerLinks)
            return false
        }
        return true
    }

    fun inflateAdView(container: ViewGroup, adStyle: Int): Boolean {
        val nativeAd = AdCacheHolder.adCache.getFirstAd(AppConfig2.footerLinks)
        // Without a cached ad, nothing is inflated or added and the caller gets false.
        if (nativeAd == null) return false

        val context = AppContextHolder.appContext.context
        
        // Inflated without attaching, so addView below can set its own 296dp width.
        val adLayout = LayoutInflater.from(context).inflate(LayoutIds3.nativeAdLayout, container, false)
        val admobAdView = adLayout.findViewById<View>(ViewTagKeys.nativeAdView) as NativeAdView
        admobAdView.apply {
            // Each asset view is registered on the NativeAdView before setNativeAd, so the SDK
            // knows which views belong to the ad.
            mediaView = this@apply.findViewById(ViewTagKeys.mediaView)
            headlineView = this@apply.findViewById(ViewTagKeys.headline)
            bodyView = this@apply.findViewById(ViewTagKeys.body)
            callToActionView = this@apply.findViewById(ViewTagKeys.callToAction)
            iconView = this@apply.findViewById(ViewTagKeys.icon)

            (headlineView as TextView).text = nativeAd.headline

            // A missing body or call-to-action turns INVISIBLE and keeps its space, while a
            // missing icon below is GONE and frees its space.
            if (nativeAd.body == null) {
                bodyView?.visibility = View.INVISIBLE
            } else {
                bodyView?.visibility = View.VISIBLE
                (bodyView as TextView).text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                callToActionView?.visibility = View.INVISIBLE
            } else {
                callToActionView?.visibility = View.VISIBLE
                (callToActionView as TextView).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                iconView?.visibility = View.GONE
            } else {
                (iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                iconView?.visibility = View.VISIBLE
            }

            // Attached before setNativeAd fills the media view, so images added during binding are
            // also caught.
            mediaView?.setOnHierarchyChangeListener(AdImageBoundsListener())

            mediaView?.let { media ->
                media.viewTreeObserver?.addOnGlobalLayoutListener {
                    adjustMediaHeight(adStyle, media)
                }
            }

            // Binding comes last, after every asset view has been filled and registered.
            setNativeAd(nativeAd)
        }

        container.addView(adLayout, ViewGroup.LayoutParams(DensityUtils.dpToPx(296f), ViewGroup.LayoutParams.WRAP_CONTENT))

        // The close button only hides the card; the view stays in the container with the ad still
        // bound.
        adLayout.findViewById<View>(ViewTagKeys.closeButton)!!.setOnClickListener {
            handleAdClick(adLayout, it)
        }

        return true
    }

    private fun handleAdClick(adLayout: View, it: View?) {
        ViewUtils2.hide(adLayout)
    }

    // Lets images added to the media view keep their aspect ratio.
    class AdImageBoundsListener : ViewGroup.OnHierarchyChangeListener {

        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
        }
    }

}
