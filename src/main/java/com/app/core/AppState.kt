package com.app.core

/**
 * The build values of the app (package name, version code and name, debug flag) and the AdMob
 * app id and ad unit ids that FBApp sets while it attaches. The arrays hold the three ids
 * (high, medium, low) that AdUnits.setAdUnitIds fills.
 */
object AppState {
    @JvmStatic var accountName: String = ""
    @JvmStatic var retryCount: Int = 0
    @JvmStatic var serverUrl: String = ""
    @JvmStatic @get:JvmName("isEnabled") var enabled: Boolean = false
    @JvmStatic var lastQuery: String = ""
    private val tagList = arrayOf("", "", "")
    @JvmStatic fun getTagList(): Array<String> = tagList
    @JvmStatic var selectedItem: String = ""
    private val itemNames = arrayOf("", "", "")
    @JvmStatic fun getItemNames(): Array<String> = itemNames
    private val entries = arrayOf("", "", "")
    @JvmStatic fun getEntries(): Array<String> = entries
    private val rowKeys = arrayOf("", "", "")
    @JvmStatic fun getRowKeys(): Array<String> = rowKeys
    @JvmStatic var iconName: String = ""
    @JvmStatic var searchQuery: String = ""
    private val headerLinks = arrayOf("", "", "")
    @JvmStatic fun getHeaderLinks(): Array<String> = headerLinks
    private val footerLinks = arrayOf("", "", "")
    @JvmStatic fun getFooterLinks(): Array<String> = footerLinks
    @JvmStatic var statusText: String = ""
    @JvmStatic var subtitle: String = ""
    @JvmStatic var headerText: String = ""
    @JvmStatic var pageTitle: String = ""
    @JvmStatic var footerText: String = ""
    /** Set by a build that must hide History and the Facebook shortcut; FBApp leaves it off. */
    @JvmStatic var policyEnabled: Boolean = false

    @JvmStatic fun getInstance(): AppState = this

    @JvmStatic fun isPolicyEnabled(): Boolean = policyEnabled
}
