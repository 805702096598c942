/*
 * Drawable that strokes a rounded rectangle over its bounds in a fixed red, 2 dp wide. Callers get
 * it from create and place it with updateBounds, and they may set corner and shadow radii. Each of
 * those setters triggers a redraw. draw reads the current bounds each time, so it follows later
 * bound changes.
 */
package com.app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

/**
 * The "new" mark M3U8MediaViewBinder lays over a finished, never played row: a rounded outline
 * around the row's content.
 */
class CornerDrawable private constructor(context: Context) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFFF5252.toInt()
        // dpToPx rounds the width to whole pixels; for example, 2 dp at density 3 gives 6 px.
        strokeWidth = DensityUtils.dpToPx(2.0f).toFloat()
    }
    private val rect = RectF()
    private var cornerRadius = 0f

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidateSelf()
    }

    fun setShadowRadius(radius: Int) {
        // The shadow uses the outline colour and no offset, so it spreads evenly on all sides. A
        // radius of 0 removes it.
        paint.setShadowLayer(radius.toFloat(), 0f, 0f, paint.color)
        invalidateSelf()
    }

    /** Puts the outline around content, in the coordinates of its parent row. */
    fun updateBounds(content: View, row: ViewGroup) {
        // Uses the content's left, top, right and bottom, which are measured within its parent.
        setBounds(content.left, content.top, content.right, content.bottom)
    }

    override fun draw(canvas: Canvas) {
        // Copies the bounds into the reused float rect, so drawing allocates nothing.
        rect.set(bounds)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        @JvmStatic
        fun create(context: Context): CornerDrawable = CornerDrawable(context)
    }
}
