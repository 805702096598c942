package com.app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Feature switches of the screens, read from remote configuration.
 */
object AdPolicy {
    @JvmField
    val instance: AdPolicy = this

    private fun remote(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** The Facebook item of the downloads toolbar ("toolbar_fb_enabled"). */
    @JvmStatic
    fun isAdsEnabled(): Boolean = remote().getBoolean("toolbar_fb_enabled")

    /** The Facebook item of the tutorial toolbar ("toolbar_fb_enabled"). */
    @JvmStatic
    fun isSocialAppsEnabled(): Boolean = remote().getBoolean("toolbar_fb_enabled")

    @JvmStatic
    fun isDownloadByDialogEnabled(): Boolean = remote().getBoolean("download_dialog_enabled")

    /** The native ad of the tutorial screen. */
    @JvmStatic
    fun isAdEnabled(): Boolean = remote().getBoolean("native_tutorial_ad_enabled")

    /** The pages that count as a finished Instagram login ("login_ins_redirect", split at "||"). */
    fun getLoginUrls(): List<String> = remote().getString("login_ins_redirect").split("||")
}
