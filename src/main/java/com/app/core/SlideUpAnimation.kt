/*
 * Slides the toolbar out of view upward: its root's translationY moves from 0 to -distance while
 * the owner's offset shrinks from distance to 0.
 */
package com.app.core

import android.view.animation.Animation
import android.view.animation.Transformation

class SlideUpAnimation internal constructor(
    distance: Int,
    owner: ComponentBase
) : Animation() {
  private val distance: Int

  private var owner: ComponentBase

  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    val offset = distance * interpolatedTime
    val toolbarLayout = ComponentBase.getBinding(owner).toolbarLayout
    toolbarLayout.root.translationY = -offset
    // With distance 100 at time 0.25, translationY is -25 and the stored offset is 75.
    ComponentBase.setOffset(owner, distance - offset)
  }

  init {
    this.distance = distance
    this.owner = owner
  }
}
