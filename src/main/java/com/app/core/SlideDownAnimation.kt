/*
 * Slides the toolbar down into view: as interpolated time goes from 0 to 1, the toolbar root's
 * translationY moves from -distance to 0 and the owner's offset grows from 0 to distance.
 */
package com.app.core

import android.view.animation.Animation
import android.view.animation.Transformation

class SlideDownAnimation internal constructor(
    distance: Int,
    owner: ComponentBase
) : Animation() {
  private val distance: Int

  private var owner: ComponentBase

  override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
    val offset = distance * interpolatedTime
    val toolbarLayout = ComponentBase.getBinding(owner).toolbarLayout
    // With distance 100 at half time, offset is 50 and translationY is -50.
    toolbarLayout.root.translationY = offset - distance
    ComponentBase.setOffset(owner, offset)
  }

  init {
    this.distance = distance
    this.owner = owner
  }
}
