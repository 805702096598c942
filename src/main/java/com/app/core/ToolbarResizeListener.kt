/*
 * After the next layout pass, sets the toolbar height from the orientation captured at
 * construction, then chains a ToolbarHeightListener so the owner's offset is refreshed once the
 * resized toolbar is laid out again. The listener removes itself first, so each instance handles a
 * single pass.
 */
package com.app.core

import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

class ToolbarResizeListener(
    view: View,
    configuration: Configuration,
    owner: ComponentBase
) : ViewTreeObserver.OnGlobalLayoutListener {
  private var view: View

  private var configuration: Configuration

  private var owner: ComponentBase

  override fun onGlobalLayout() {
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    // Portrait gives 56dp, any other orientation 52dp, converted to pixels.
    val height =
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            DimensionUtils.dpToPx(56f)
        else DimensionUtils.dpToPx(52f)
    val releaseInfoBinding = ComponentBase.getBinding(owner)
    val toolbar = releaseInfoBinding.toolbarLayout.toolbar
    // -1 is MATCH_PARENT, so the toolbar keeps the full width and takes the computed height.
    toolbar.layoutParams = LinearLayout.LayoutParams(-1, height)
    val releaseInfoBinding2 = ComponentBase.getBinding(owner)
    releaseInfoBinding2.toolbarLayout.toolbar.minimumHeight = height
    val releaseInfoBinding3 = ComponentBase.getBinding(owner)
    val toolbar2 = releaseInfoBinding3.toolbarLayout.toolbar
    val observer = toolbar2.viewTreeObserver
    // Registered before requestLayout, so the height listener sees the layout this change
    // triggers.
    observer.addOnGlobalLayoutListener(ToolbarHeightListener(toolbar2, owner))
    val releaseInfoBinding4 = ComponentBase.getBinding(owner)
    releaseInfoBinding4.toolbarLayout.toolbar.requestLayout()
  }

  init {
    this.view = view
    this.configuration = configuration
    this.owner = owner
  }
}
