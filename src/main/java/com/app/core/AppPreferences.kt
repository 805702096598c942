package com.app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The ad and tutorial settings read from remote config (its defaults come from
 * RemoteConfig.initRemoteConfig): how many ad clicks a day are allowed and whether the "Others"
 * shortcut shows. App-open ads and a splash-ad cap have no remote key in this app: app-open ads
 * stay off and the splash ad may show once a day.
 */
class AppPreferences private constructor() {
    val isAppOpenEnabled: Boolean
        get() = false

    val splashAdMaxNum: Int
        get() = 1

    val clickLimit: Int
        get() = FirebaseRemoteConfig.getInstance().getLong("ad_click_max_num").toInt()

    val isOthersEnabled: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("tutorial_others_enabled")

    companion object {
        private val instance = AppPreferences()

        @JvmStatic
        fun getInstance(): AppPreferences = instance
    }
}
