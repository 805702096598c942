/*
 * Adds 8 dp of spacing to the top, left and right of every list item, and to the bottom of the
 * last item only, reading each item's position from a view tag.
 */
package com.app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		outRect.top = DensityUtils.dpToPx(8.0f)
		outRect.right = DensityUtils.dpToPx(8.0f)
		outRect.left = DensityUtils.dpToPx(8.0f)
		val position = view.getTag(ViewTagKeys.position) as Int
		// Only the last item gets bottom spacing.
		if (position == parent.adapter!!.itemCount - 1) {
			outRect.bottom = DensityUtils.dpToPx(8.0f)
		}
	}
}
