/*
 * Fills the view fields of a MediaViewHolder when constructed and clears them again on unbind.
 * Construction assigns all nine fields through Utils.OooO0O0, passing the root view, the view id,
 * a field description and the expected widget class for each one. unbind nulls the same nine
 * fields and the stored holder reference.
 */
package com.drasavik.lib_history.binder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.Unbinder

import com.ixtetro.R
import com.ixtetro.Utils
import com.drasavik.lib_history.widget.DownloadProgressView

// The class name is looked up by ButterKnife and must stay as it is.
class `M3U8MediaViewBinder$MediaViewHolder_ViewBinding`(
    holder: M3U8MediaViewBinder.MediaViewHolder, view: View
) : Unbinder {

    /**
     * Kept only so unbind can reach the holder. It becomes null on the first unbind.
     */
    private var target: M3U8MediaViewBinder.MediaViewHolder? = holder

    init {
        holder.source = Utils.OooO0O0(view, R.id.source, "field 'source'", TextView::class.java)
        holder.thumbnail =
            Utils.OooO0O0(view, R.id.thumbnail, "field 'thumbnail'", ImageView::class.java)
        holder.player =
            Utils.OooO0O0(view, R.id.player, "field 'player'", ImageView::class.java)
        holder.title = Utils.OooO0O0(view, R.id.title, "field 'title'", TextView::class.java)
        holder.progress = Utils.OooO0O0(
            view,
            R.id.progress,
            "field 'progress'",
            DownloadProgressView::class.java
        )
        holder.status = Utils.OooO0O0(view, R.id.status, "field 'status'", TextView::class.java)
        holder.more =
            Utils.OooO0O0(view, R.id.more, "field 'more'", ImageView::class.java)
        holder.controller =
            Utils.OooO0O0(view, R.id.controller, "field 'controller'", ImageView::class.java)
        holder.itemContent = Utils.OooO0O0(
            view,
            R.id.item_content,
            "field 'itemContent'",
            RelativeLayout::class.java
        )
    }

    override fun unbind() {
        // The early return on a null target makes every unbind call after the first do nothing.
        val target = this.target ?: return
        this.target = null
        target.source = null
        target.thumbnail = null
        target.player = null
        target.title = null
        target.progress = null
        target.status = null
        target.more = null
        target.controller = null
        target.itemContent = null
    }

}
