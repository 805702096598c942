/*
 * Moves the view itself by changing x and y as the finger moves, clamped so it stays inside its
 * parent.
 */
package com.drasavik.lib_base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/**
 * A floating button the user can drag within its parent; a touch that does not move is a click.
 */
class DragFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /**
     * Movement up to this many pixels still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view's own coordinates shift while
                // it is being moved.
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once the slop is passed on either axis, every later move in the gesture drags.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true
                    val parentView = parent as? View
                    val maxX = ((parentView?.width ?: width) - width).toFloat()
                    val maxY = ((parentView?.height ?: height) - height).toFloat()
                    // maxOf keeps the upper bound at least 0, since coerceIn throws when max <
                    // min. For example, a parent 1080 wide with a 150-wide view gives x in 0..930.
                    x = (x + dx).coerceIn(0f, maxOf(0f, maxX))
                    y = (y + dy).coerceIn(0f, maxOf(0f, maxY))
                    // The anchor is reset so the next move adds only the new distance.
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) performClick()
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
