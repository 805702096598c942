package com.app.core

import android.content.Context
import java.io.File

/**
 * Names of downloaded files: cleaned of characters file systems refuse and kept apart from the
 * names already given out.
 */
object PathUtils {
    /** File names already given to detected resources. */
    @JvmField
    val usedFileNames: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet<String>())

    @JvmStatic
    fun sanitizeFileName(name: String): String {
        val cleaned = name.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_").trim()
        return if (cleaned.length > 100) cleaned.substring(0, 100) else cleaned
    }

    /** path itself when no file stands there, else path with " (n)" before its extension. */
    @JvmStatic
    fun uniquePath(path: String): String {
        var candidate = path
        var n = 1
        while (File(candidate).exists()) {
            candidate = withSuffix(path, " ($n)")
            n++
        }
        return candidate
    }

    /** A free file name for name, which has no extension (a stream). */
    @JvmStatic
    fun getDownloadFile(context: Context, name: String): String {
        return uniqueName(sanitizeFileName(name))
    }

    /**
     * A free file name of the given extension: the page title when there is one, else the last
     * part of the resource's address.
     */
    @JvmStatic
    fun buildFileNameForType(fileExtension: String, mimeType: String?, context: Context, fileName: String, title: String?): String {
        var base = if (!title.isNullOrBlank()) title else fileName.substringBefore('?').substringAfterLast('/').substringBeforeLast('.')
        if (base.isBlank()) base = System.currentTimeMillis().toString()
        return uniqueName(sanitizeFileName(base) + "." + fileExtension)
    }

    private fun uniqueName(name: String): String {
        var candidate = name
        var n = 1
        while (usedFileNames.contains(candidate)) {
            candidate = withSuffix(name, " ($n)")
            n++
        }
        return candidate
    }

    /** path with suffix before its file's extension, or at its end when the file has none. */
    @JvmStatic
    fun withSuffix(path: String, suffix: String): String {
        val dot = path.lastIndexOf('.')
        return if (dot > path.lastIndexOf('/') && dot > 0) path.substring(0, dot) + suffix + path.substring(dot) else path + suffix
    }
}
