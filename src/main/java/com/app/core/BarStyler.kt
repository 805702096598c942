/*
 * Styles an activity's status bar and navigation bar, either by tinting them or by hiding them
 * through system UI flags. A builder collects the settings, its build(activity) wraps them in a
 * BarStyler with a fixed mode, and apply() dispatches on that mode to applyBarColors or
 * applySystemUiFlags. On Lollipop and later, colors go straight onto the window and layout flags
 * let content draw behind the bars. On older versions, translucent window flags are set and
 * colored views, sized to the system bar heights, are added to the decor view. Nothing changes on
 * screen until apply() is called.
 */
package com.app.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

/**
 * Class for setting color, initial status bar and navigation bar
 */
class BarStyler {

    /**
     * Activity whose window and decor view every styling call writes to; set once by the
     * constructor.
     */
    private val activity: Activity
    /**
     * Chosen by the constructor; apply() reads only the builder that matches this mode.
     */
    private var mode: Int

    /**
     * Internal mode codes, one per builder kind, used only by apply() to pick a branch.
     */
    companion object {
        private const val MODE_COLOR = 1
        private const val MODE_TRANSPARENT = 2
        private const val MODE_IMMERSION = 3
        private const val MODE_DRAWER = 4
        private const val MODE_HIDE = 5

        /**
         * Compares the full physical display size (getRealMetrics) with the area given to the app
         * (getMetrics); any shortfall means system decoration takes space. Example: real 1080x2340
         * against usable 1080x2214 gives a height difference of 126, so the result is true.
         */
        fun hasNavigationBar(activity: Activity): Boolean {
            var realHeight = 0
            var realWidth = 0
            val display = activity.windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getRealMetrics(displayMetrics)
            realHeight = displayMetrics.heightPixels
            realWidth = displayMetrics.widthPixels

            var displayHeight = 0
            var displayWidth = 0
            val originDisplayMetrics = DisplayMetrics()
            display.getMetrics(originDisplayMetrics)
            displayHeight = originDisplayMetrics.heightPixels
            displayWidth = originDisplayMetrics.widthPixels

            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0
        }

        /**
         * Looks up the platform dimen named status_bar_height and returns it in pixels; it sets
         * the height of the status bar strip on the pre-Lollipop path.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resources = context.resources;
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android");
            val height = resources.getDimensionPixelSize(resourceId);
            return height;
        }

        /**
         * Same lookup for navigation_bar_height, which sets the height of the bottom strip.
         */
        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources;
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android");
            val height = resources.getDimensionPixelSize(resourceId);
            return height;
        }

        /**
         * Entry point for hide mode; call build(activity) on the result to get a styler.
         */
        fun createHideBuilder(): HideBuilder {
            return HideBuilder()
        }

        /**
         * Entry point for tinted mode; defaults leave the status bar transparent and the
         * navigation bar untouched.
         */
        fun createTransparentBuilder(): TransparentBuilder {
            return TransparentBuilder()
        }

    }

    /**
     * Each constructor initializes only the builder field for its own mode, and apply() reads only
     * that field, so the others stay uninitialized.
     */
    private lateinit var colorBuilder: ColorBuilder
    private lateinit var transparentBuilder: TransparentBuilder
    private lateinit var immersionBuilder: ImmersionBuilder
    private lateinit var drawerBuilder: DrawerBuilder
    private lateinit var hideBuilder: HideBuilder

    /**
     * Transparent mode; the builder is kept by reference, so setters called later still affect the
     * next apply().
     */
    private constructor(activity: Activity, transparentBuilder: TransparentBuilder) {
        this.activity = activity
        mode = MODE_TRANSPARENT
        this.transparentBuilder = transparentBuilder
    }

    /**
     * Hide mode; only fullScreen from this builder is consulted.
     */
    private constructor(activity: Activity, hideBuilder: HideBuilder) {
        this.activity = activity
        mode = MODE_HIDE
        this.hideBuilder = hideBuilder
    }

    /**
     * clamp alpha range 0 .. 255
     */
    private fun clampAlpha(alpha: Int): Int = when {
        // Example: -5 becomes 0, 300 becomes 255, and 128 passes through unchanged.
        alpha < 0 -> 0
        alpha > 255 -> 255
        else -> alpha
    }

    /**
     * Plain view filled with the given color, full width and exactly as tall as the status bar;
     * top gravity pins it over the area that the translucent status bar leaves uncovered.
     */
    private fun createStatusBarView(context: Context, color: Int): View? {
            val statusBarView = View(context)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            lp.gravity = Gravity.TOP;
            statusBarView.layoutParams = lp;
            statusBarView.setBackgroundColor(color);

            return statusBarView;
    }

    /**
     * Bottom counterpart, as tall as the navigation bar resource and pinned to the bottom edge.
     */
    private fun createNavigationBarView(context: Context, color: Int): View? {
        val navigationBarView = View(context)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(context));
        lp.gravity = Gravity.BOTTOM;
        navigationBarView.layoutParams = lp;
        navigationBarView.setBackgroundColor(color);

        return navigationBarView;
}

    /**
     * apply status bar and navigation bar from builder
     */
    private fun applyBarColors(
        statusBarColor: Int,
        statusBarAlpha: Int,
        navigationBarEnabled: Boolean,
        navigationBarColor: Int,
        navigationBarAlpha: Int
    ) {
        // From API 21 the window exposes bar colors directly, so no extra views are needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            val decorView = window.decorView
            // apply status bar
            window.statusBarColor = when(statusBarColor) {
                // A color of 0 keeps the bar fully transparent whatever the alpha. Otherwise the
                // color's own alpha is dropped and replaced: 0xFF2196F3 with alpha 128 gives
                // 0x802196F3, while opaque black with alpha 0 gives 0x00000000.
                0 -> Color.TRANSPARENT
                else -> Color.argb(
                    clampAlpha(statusBarAlpha),
                    Color.red(statusBarColor),
                    Color.green(statusBarColor),
                    Color.blue(statusBarColor)
                )
            }
            // With the navigation bar enabled, content is also laid out behind it; otherwise
            // content extends only under the status bar. These layout flags do not hide either
            // bar.
            val option = if (navigationBarEnabled) {
                // apply status navigation color
                window.navigationBarColor = when (navigationBarColor) {
                    0 -> Color.TRANSPARENT
                    else -> Color.argb(
                        clampAlpha(navigationBarAlpha),
                        Color.red(navigationBarColor),
                        Color.green(navigationBarColor),
                        Color.blue(navigationBarColor)
                    )
                }

                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // Assignment replaces every earlier visibility flag rather than adding to them.
            decorView.systemUiVisibility = option
        } else {
            // Pre-Lollipop path: bar colors cannot be set, so colored views are drawn where the
            // translucent bars sit.
            val window = activity.window
            // Lets content extend under the status bar so the added strip shows through it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The decor view is cast so child views can be added to it.
            val decorView = (window.decorView as ViewGroup);

            val statusBarView = createStatusBarView(
                activity,
                when (statusBarColor) {
                    0 -> Color.TRANSPARENT
                    else -> Color.argb(
                        clampAlpha(statusBarAlpha),
                        Color.red(statusBarColor),
                        Color.green(statusBarColor),
                        Color.blue(statusBarColor)
                    )
                })

            // Added last, so the strip draws above the content; every apply() call on this path
            // adds another strip.
            decorView.addView(statusBarView)

            if (navigationBarEnabled) {
                // Skipped when real and usable display sizes match, so no bottom strip appears on
                // devices without an on-screen navigation bar.
                val hasNavigationBar = hasNavigationBar(activity);
                if (hasNavigationBar) {
                    // Makes the navigation bar translucent so the bottom strip behind it shows its
                    // color.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    decorView.addView(
                        createNavigationBarView(
                            activity,
                            when (navigationBarColor) {
                                0 -> Color.TRANSPARENT
                                else -> Color.argb(
                                    clampAlpha(navigationBarAlpha),
                                    Color.red(navigationBarColor),
                                    Color.green(navigationBarColor),
                                    Color.blue(navigationBarColor)
                                )
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * true hides both bars and lays content behind them. false hides only the status bar and
     * leaves the navigation bar visible. Both use sticky immersive mode, so bars revealed by a
     * swipe hide again on their own.
     */
    private fun applySystemUiFlags(immersion: Boolean) {
        if (immersion) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Kotlin's apply scope function here resolves the getters on the builder and applyBarColors on
     * this styler, passing the builder's stored values through unchanged.
     */
    fun apply() {
        when (mode) {
            MODE_COLOR -> {
                colorBuilder.apply {
                    applyBarColors(
                        getStatusBarColor(),
                        getStatusBarAlpha(),
                        isNavigationBarEnabled(),
                        getNavigationBarColor(),
                        getNavigationBarAlpha()
                    )
                }
            }
            MODE_TRANSPARENT -> {
                transparentBuilder.apply {
                    applyBarColors(
                        getStatusBarColor(),
                        getStatusBarAlpha(),
                        isNavigationBarEnabled(),
                        getNavigationBarColor(),
                        getNavigationBarAlpha()
                    )
                }
            }
            MODE_IMMERSION -> {
                immersionBuilder.apply {
                    applyBarColors(
                        getStatusBarColor(),
                        getStatusBarAlpha(),
                        isNavigationBarEnabled(),
                        getNavigationBarColor(),
                        getNavigationBarAlpha()
                    )
                }
            }
            MODE_DRAWER -> {
                drawerBuilder.apply {
                    applyBarColors(
                        getStatusBarColor(),
                        getStatusBarAlpha(),
                        isNavigationBarEnabled(),
                        getNavigationBarColor(),
                        getNavigationBarAlpha()
                    )
                }
            }
            // Hide mode ignores colors entirely and only sets visibility flags.
            MODE_HIDE -> {
                hideBuilder.apply {
                    applySystemUiFlags(isFullScreen())
                }
            }
        }
    }

    /**
     * Builder
     */
    class TransparentBuilder {

        /**
         * All defaults are zero or false: status color 0 means a transparent status bar, and the
         * navigation bar is left alone.
         */
        private var statusBarColor = 0
        private var statusBarAlpha = 0
        private var navigationBarEnabled = false
        private var navigationBarColor = 0
        private var navigationBarAlpha = 0

        fun setStatusBarColor(@ColorInt color: Int): TransparentBuilder = this.apply {
            statusBarColor = color
        }

        /**
         * IntRange is only a lint hint; out-of-range values are stored as given and clamped when
         * applied.
         */
        fun setStatusBarAlpha(@IntRange(from = 0, to = 255) alpha: Int): TransparentBuilder =
            this.apply {
                statusBarAlpha = alpha
            }

        /**
         * Enabling makes the navigation color and alpha take effect and adds the hide-navigation
         * layout flag on API 21+.
         */
        fun setNavigationBarEnabled(enabled: Boolean): TransparentBuilder = this.apply {
            navigationBarEnabled = enabled
        }

        fun setNavigationBarColor(@ColorInt color: Int): TransparentBuilder = this.apply {
            navigationBarColor = color
        }

        fun setNavigationBarAlpha(@IntRange(from = 0, to = 255) alpha: Int): TransparentBuilder =
            this.apply {
                navigationBarAlpha = alpha
            }

        fun isNavigationBarEnabled(): Boolean {
            return navigationBarEnabled
        }

        fun getNavigationBarAlpha(): Int {
            return navigationBarAlpha
        }

        fun getStatusBarAlpha(): Int {
            return statusBarAlpha
        }

        fun getNavigationBarColor(): Int {
            return navigationBarColor
        }

        fun getStatusBarColor(): Int {
            return statusBarColor
        }

        /**
         * Returns a styler in transparent mode around this same builder instance.
         */
        fun build(activity: Activity): BarStyler = BarStyler(activity, this)
    }

    class HideBuilder {
        /**
         * Defaults to false, which hides only the status bar.
         */
        private var fullScreen = false

        fun setFullScreen(fullScreen: Boolean): HideBuilder = this.apply {
            this.fullScreen = fullScreen
        }

        fun isFullScreen(): Boolean = fullScreen

        /**
         * Returns a styler in hide mode around this builder.
         */
        fun build(activity: Activity): BarStyler = BarStyler(activity, this)
    }
}
