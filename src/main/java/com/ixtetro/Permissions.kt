package com.ixtetro

import android.Manifest
import android.os.Build

/** The permission sets the older (ixtetro) screens ask for. */
object Permissions {
    /** Reading the downloaded videos and images: per media type from Android 13, storage before. */
    @JvmStatic
    fun mediaPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES")
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
}
