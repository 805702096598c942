package com.app.core

import android.webkit.WebView

/**
 * A resource address asked for by the page that target shows.
 */
class ResourceRequest(val url: String, val target: WebView)
