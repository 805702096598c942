package com.app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtetro.DownloadRepository

/** What a history row keeps under R.id.download_badge: the drawable BadgeHelper laid over it. */
typealias BadgeTag = Drawable

/**
 * The "new" badge of a finished HTTP download row, as M3U8MediaViewBinder marks its own rows: a
 * finished image never opened in the viewer, or a finished video never played (no saved position).
 */
object BadgeHelper {
    fun shouldShow(item: CalendarEvent): Boolean {
        val path = item.category
        if (TextUtils.isEmpty(path)) return false
        if (DownloadRepository.getTask(item.priority)?.status != 200) return false
        if (item.isKindTwo) return !PicBadgePrefs.isPicViewed(path!!)
        val sp = AppContextHolder.context().getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE)
        return sp.getLong("newVersion:file://$path", -1L) == -1L
    }

    fun applyBadge(holder: RecyclerView.ViewHolder) {
        val badge = GradientDrawable()
        badge.cornerRadius = DensityUtils.dpToPx(8.0f).toFloat()
        badge.setStroke(DensityUtils.dpToPx(2.0f), 0xFFFF5252.toInt())
        (holder.itemView as FrameLayout).foreground = badge
        holder.itemView.setTag(R.id.download_badge, badge)
    }
}
