package com.app.core

import java.net.HttpURLConnection

/** Header helpers of the download threads. */
object DownloadUtils {
    /** "Text/HTML; charset=utf-8" gives "text/html". */
    @JvmStatic
    fun normalizeMimeType(type: String?): String? {
        if (type == null) return null
        val semicolon = type.indexOf(';')
        return (if (semicolon >= 0) type.substring(0, semicolon) else type).trim().lowercase()
    }

    /** A weak validator (W/"x") matches its strong form. */
    @JvmStatic
    fun isSameEtag(stored: String?, fromServer: String?): Boolean {
        if (stored == null || fromServer == null) return false
        return stored.removePrefix("W/") == fromServer.removePrefix("W/")
    }

    @JvmStatic
    fun getLongHeader(connection: HttpURLConnection, name: String, defaultValue: Long): Long =
        connection.getHeaderField(name)?.toLongOrNull() ?: defaultValue
}
