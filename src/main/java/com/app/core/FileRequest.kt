package com.app.core

/**
 * A file to create in the shared Downloads collection: its name, the folder under Downloads and
 * its MIME type.
 */
class FileRequest(val name: String, val folder: String, val mimeType: String? = null)
