package com.app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Ad and feature limits read from remote configuration (RemoteConfig.initRemoteConfig sets the
 * defaults), and the AdMob ids that FBApp puts into AppState. `config` and `policy` are the
 * names some callers reach it by.
 */
object AdConfig {
    @JvmField
    val config: AdConfig = this

    @JvmField
    val policy: AdConfig = this

    private fun remote(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** AdMob wants its loads started on the main thread. */
    fun isMainThreadLoad(): Boolean = true

    /** A shown ad leaves its slot, so the next load fills it with a new one. */
    fun isClearOnLoad(): Boolean = true

    fun isClearOnReload(): Boolean = true

    /** Daily opens/clicks of one ad unit after which it is no longer loaded or shown. */
    fun getMaxAds(): Int = remote().getLong("ad_click_max_num").toInt()

    fun getMaxShowCount(): Int = getMaxAds()

    fun getMaxCount(): Int = getMaxAds()

    /** The default of "download_num": a JSON array of site names, empty. */
    fun getDefaultDownloadNum(): String = "[]"

    fun isAlwaysAllowed(): Boolean = remote().getBoolean("legacy_god_mode")

    fun isPolicyEnabled(): Boolean = remote().getBoolean("legacy_god_mode_exclude_md")

    fun isSlowNetworkEnabled(): Boolean = remote().getBoolean("legacy_enabled")

    fun isLimitedAlwaysAllowed(): Boolean = remote().getBoolean("legacy_auto_god_mode")

    fun isLimitedPolicyEnabled(): Boolean = remote().getBoolean("legacy_auto_god_mode_exclude_md")

    fun isLimitedNetworkEnabled(): Boolean = remote().getBoolean("legacy_auto_enabled")

    fun isRateRegionFilterEnabled(): Boolean = remote().getBoolean("hide_rate_in_id")

    fun isDebugEnabled(): Boolean = AppState.enabled

    /** One in this many is sampled; never below 1. */
    fun getSampleRate(): Int = remote().getLong("select_one").toInt().coerceAtLeast(1)

    @JvmStatic
    fun appId(): String = AppState.lastQuery

    @JvmStatic
    fun interstitialAdUnitId(): String = AppState.selectedItem

    /** The keys of the third-party analytics SDK are not in the sources: left empty. */
    @JvmStatic
    fun analyticsAppId(): String = ""

    @JvmStatic
    fun analyticsAppKey(): String = ""

    @JvmStatic
    fun analyticsChannel(): String = ""

    /** The banner ad units of the lists. */
    @JvmStatic
    fun getEntries(): Array<String> = AppState.getEntries()

    /** The native ad unit of the tutorial screen. */
    @JvmStatic
    fun getStatusText(): String = AppState.statusText
}
