/*
 * A builder gathers system bar settings through chained setters, each of which returns the same
 * instance. commit() then applies them to the window of the activity that of() supplied. The
 * immersive form sets view visibility flags that hide the navigation bar, and the status bar too
 * when fullscreen is set, and keeps them hidden with sticky immersion. The tint form clears the
 * window's full-screen flag and may lay content out under the status bar. It then paints both bars
 * in their colour with the chosen alpha. Setters can be called in any order, because only the
 * values held at commit() count.
 */
package com.ixtetro

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Builders for the system bars of an activity: immersive() hides them (full screen), tint() shows
 * them translucent in a colour. Nothing changes until commit().
 */
class SystemBars private constructor(private val immersive: Boolean) {

    /**
     * Defaults give opaque black bars, neither fullscreen nor translucent.
     */
    private var fullscreen = false
    private var translucent = false
    private var statusBarColor = Color.BLACK
    private var statusBarAlpha = 255
    private var navigationBarColor = Color.BLACK
    private var navigationBarAlpha = 255
    private var activity: Activity? = null

    companion object {
        @JvmStatic
        fun immersive(): SystemBars = SystemBars(true)

        @JvmStatic
        fun tint(): SystemBars = SystemBars(false)
    }

    fun fullscreen(fullscreen: Boolean): SystemBars = apply { this.fullscreen = fullscreen }

    fun translucent(translucent: Boolean): SystemBars = apply { this.translucent = translucent }

    fun statusBarColor(color: Int): SystemBars = apply { statusBarColor = color }

    fun statusBarAlpha(alpha: Int): SystemBars = apply { statusBarAlpha = alpha }

    fun navigationBarColor(color: Int): SystemBars = apply { navigationBarColor = color }

    fun navigationBarAlpha(alpha: Int): SystemBars = apply { navigationBarAlpha = alpha }

    fun of(activity: Activity): SystemBars = apply { this.activity = activity }

    fun commit() {
        // Without a prior call to of(), commit() returns and changes nothing.
        val window = activity?.window ?: return
        val decor = window.decorView
        if (immersive) {
            var flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            if (fullscreen) {
                flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // The window flag is only added here; a later tint() commit on the same window
                // clears it again.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // Assigning the visibility replaces every earlier flag rather than adding to them.
            decor.systemUiVisibility = flags
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    (if (translucent) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else 0)
            // The window bar colour setters exist from API 21, so older devices keep only the
            // visibility flags.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = withAlpha(statusBarColor, statusBarAlpha)
                window.navigationBarColor = withAlpha(navigationBarColor, navigationBarAlpha)
            }
        }
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha in the top byte. For example, Color.BLACK with
     * alpha 128 gives 0x80000000. Only the low eight bits of alpha survive the shift, so 256
     * yields alpha 0.
     */
    private fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00ffffff) or (alpha shl 24)
}
