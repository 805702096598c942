package com.app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target on a row's ImageView that hands only the loaded resource to the row; a failed or
 * cleared load leaves the view as it is.
 */
abstract class ImageLoadTarget<Z : Any>(view: ImageView) : CustomViewTarget<ImageView, Z>(view) {
    abstract fun onResourceReady(resource: Z)

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        onResourceReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceCleared(placeholder: Drawable?) {
    }
}

/** M3U8MediaViewBinder's name for the same target. */
typealias ImageTarget<Z> = ImageLoadTarget<Z>
