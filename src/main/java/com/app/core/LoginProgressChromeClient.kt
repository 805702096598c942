/*
 * Animates an optional progress bar so it follows a web page's loading progress, and hides the bar
 * once loading reaches 100.
 */
package com.app.core

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

class LoginProgressChromeClient internal constructor(
    private val bar: ProgressBar?,
    private val duration: Int
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        bar?.let { progressBar ->
            val progressAnimDuration = duration
            // Rising progress animates from the bar's current value. A drop animates up from 0
            // instead, so going from 80 to 10 animates 0 to 10. An equal value starts no
            // animation.
            if (newProgress > progressBar.progress) {
                ObjectAnimator.ofInt(progressBar, "progress", newProgress).run {
                    duration = progressAnimDuration.toLong()
                    interpolator = DecelerateInterpolator()
                    start()
                }
            } else if (newProgress < progressBar.progress) {
                ObjectAnimator.ofInt(progressBar, "progress", 0, newProgress).run {
                    duration = progressAnimDuration.toLong()
                    interpolator = DecelerateInterpolator()
                    start()
                }
            }
            // At 100 the bar is hidden; any lower value, including a restart, shows it again.
            val visibility = if (newProgress < 100) {
                View.VISIBLE
            } else {
                View.GONE
            }
            progressBar.visibility = visibility
        }
    }
}
