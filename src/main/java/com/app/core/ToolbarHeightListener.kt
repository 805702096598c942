/*
 * Waits for one global layout pass, unregisters itself, then stores the toolbar root's laid-out
 * height as the owner's offset.
 */
package com.app.core

import android.view.View
import android.view.ViewTreeObserver

class ToolbarHeightListener(view: View, owner: ComponentBase) :
    ViewTreeObserver.OnGlobalLayoutListener {
  private var owner: ComponentBase

  private var view: View

  override fun onGlobalLayout() {
    var view = view
    val observer = view.viewTreeObserver
    observer.removeOnGlobalLayoutListener(this)
    // The height is read from the toolbar layout root, not from the view whose observer the
    // listener was registered on.
    view = ComponentBase.getBinding(owner).toolbarLayout.root
    ComponentBase.setOffset(owner, view.height.toFloat())
  }

  init {
    this.owner = owner
    this.view = view
  }
}
