package com.app.core

/**
 * Base of the site parsers that read a page's video sources: a ResourceDownloader with the
 * site's name and the id of its mark.
 */
abstract class Parser(webViewUrl: String) : ResourceDownloader(webViewUrl) {
    open val name: String
        get() = ""

    open fun getIdValue(): Int = 0
}
