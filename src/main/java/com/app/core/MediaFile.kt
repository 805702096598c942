/*
 * Wraps one content URI with a ContentResolver for writing, checking, sizing and deleting the row
 * it names.
 */
package com.app.core

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import java.io.OutputStream

/**
 * A file of the media store, reached by its content address.
 */
class MediaFile(private val resolver: ContentResolver, val uri: Uri) {
    /**
     * Mode wa appends to the existing bytes; w truncates them.
     */
    fun openOutputStream(append: Boolean): OutputStream? = resolver.openOutputStream(uri, if (append) "wa" else "w")

    fun exists(): Boolean = resolver.query(uri, arrayOf(MediaStore.MediaColumns._ID), null, null, null)?.use { it.moveToFirst() } ?: false

    /**
     * Returns -1 when the query yields no cursor or no row.
     */
    fun getSize(): Long = resolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)?.use {
        if (it.moveToFirst()) it.getLong(0) else -1L
    } ?: -1L

    fun delete(): Boolean = resolver.delete(uri, null, null) > 0
}
