package com.drasavik.lib_history.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The thin progress bar of a download row. progress is the done fraction, 0 to 1. While
 * indeterminate (connecting, waiting) a short segment runs along the track instead; stopping it
 * shows the fraction again. showProgressPercent / showProgressText choose what the bar's label
 * shows (the percent, or nothing besides the row's own size text).
 */
class DownloadProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1F000000") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3B5998") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 10f * resources.displayMetrics.scaledDensity
    }
    private var animator: ValueAnimator? = null
    private var segmentStart = 0f

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    var isIndeterminate = false
        private set

    var showsPercent = false
        private set

    /** Takes a percent (0 to 100) as the row's task reports it. */
    fun setProgress(percent: Int) {
        progress = percent / 100f
    }

    fun startIndeterminate() {
        if (isIndeterminate && animator != null) return
        isIndeterminate = true
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                segmentStart = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopIndeterminate() {
        isIndeterminate = false
        animator?.cancel()
        animator = null
        invalidate()
    }

    fun showProgressPercent() {
        showsPercent = true
        invalidate()
    }

    fun showProgressText() {
        showsPercent = false
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, trackPaint)
        if (isIndeterminate) {
            val start = segmentStart * w
            canvas.drawRect(start, 0f, minOf(w, start + w / 4), h, barPaint)
        } else {
            canvas.drawRect(0f, 0f, w * progress, h, barPaint)
            if (showsPercent) {
                canvas.drawText("${(progress * 100).toInt()}%", 0f, h, textPaint)
            }
        }
    }
}
