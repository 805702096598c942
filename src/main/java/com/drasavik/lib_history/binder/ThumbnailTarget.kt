/*
 * Receives a loaded thumbnail drawable and shows it only if the row still holds the same path
 * under its thumbnail tag. On a match, it hides the source badge, shows the thumbnail and player
 * views, and records the path as a Crashlytics key.
 */
package com.drasavik.lib_history.binder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixtetro.ImageViewTarget
import com.ixtetro.R

class ThumbnailTarget(private val thumbPath: String?, view: ImageView) :
    ImageViewTarget<Drawable?>(view) {

    override fun setResource(resource: Drawable?) {
        if (thumbPath != view.getTag(R.id.thumbnail)) return
        val holder = view.getTag(R.id.holder_tag) as M3U8MediaViewBinder.MediaViewHolder
        holder.source!!.visibility = View.GONE
        FirebaseCrashlytics.getInstance().setCustomKey("thumbnail", thumbPath!!)
        holder.thumbnail!!.setImageDrawable(resource)
        holder.thumbnail!!.visibility = View.VISIBLE
        holder.player!!.visibility = View.VISIBLE
    }
}
