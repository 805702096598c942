/*
 * Runs an optional callback once, when the owner's drawer finishes opening, then unregisters
 * itself from the drawer layout so later openings do nothing.
 */
package com.app.core

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerOneShotListener internal constructor(
    callback: (() -> Unit)?,
    owner: ComponentBase
) : DrawerLayout.DrawerListener {
  private var owner: ComponentBase

  private var callback: (() -> Unit)? = null

  override fun onDrawerOpened(drawerView: View) {
    // A null callback is skipped, but the listener still detaches itself.
    callback?.invoke()
    val drawerLayout = ComponentBase.getBinding(owner).drawerLayout
    drawerLayout.removeDrawerListener(this)
  }

  override fun onDrawerClosed(drawerView: View) {}

  override fun onDrawerStateChanged(newState: Int) {}

  override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

  init {
    this.owner = owner
    this.callback = callback
  }
}
