package com.app.core

import android.view.View
import android.view.ViewGroup

/**
 * The "tutorial_service" FBApp registers. This app's main screen hosts the tutorial as a tab with
 * its own drawer, so the service is off (the drawer keeps its toggle) and adds no view of its own
 * to the supported-apps container.
 */
class TutorialService : ViewFactory {
    override fun createView(parent: ViewGroup): View? = null

    override fun isEnabled(): Boolean = false
}
