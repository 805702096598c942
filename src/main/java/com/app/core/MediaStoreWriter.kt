/*
 * Inserts a new row with a name, a folder and an optional MIME type into a media store collection,
 * and wraps the returned URI as a MediaFile.
 */
package com.app.core

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/**
 * Creates files in the shared Downloads collection through the media store (Android 10 and later).
 */
object MediaStoreWriter {
    @JvmStatic
    fun createFile(context: Context, request: FileRequest, collection: Uri? = null): MediaFile? {
        // RELATIVE_PATH and the Downloads collection need API 29, so older devices get null.
        if (Build.VERSION.SDK_INT < 29) return null
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, request.name)
        // A folder named x lands under Download/x.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + request.folder)
        if (request.mimeType != null) values.put(MediaStore.MediaColumns.MIME_TYPE, request.mimeType)
        val resolver = context.contentResolver
        val uri = resolver.insert(collection ?: MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
        return MediaFile(resolver, uri)
    }
}
