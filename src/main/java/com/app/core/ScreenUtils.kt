/*
 * Returns the default display's width in pixels, read from the window manager's display size.
 */
package com.app.core

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {
  @JvmStatic
  fun getScreenWidth(context: Context): Int {
    val wm =
      context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = Point()
    wm.defaultDisplay.getSize(display)
    return display.x
  }
}
