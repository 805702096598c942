package com.downloadlab.video.downloader.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.app.core.UserAgents

/**
 * The WebView the parsers and the login/landing screens load pages in: JavaScript and DOM
 * storage on. Its user agent is kept so page requests made outside a WebView can send the same.
 */
@SuppressLint("SetJavaScriptEnabled")
class ResourceWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.userAgentString?.let { userAgent = it }
    }

    companion object {
        /** The user agent of the last ResourceWebview made, or the parsers' default before any. */
        var userAgent: String = UserAgents.getUserAgent()
    }
}
