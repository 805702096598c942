package com.ixtetro

import android.app.Activity
import android.content.Intent
import com.app.core.PermissionManager
import com.app.core.PermissionResultHandler

/**
 * Starts a screen once the permissions it needs are granted, through the app's PermissionManager
 * (whose onRequestPermissionsResult the activity forwards). A denied permission starts nothing.
 */
object PermissionRequester {
    @JvmStatic
    fun launch(permissions: Array<String>, intent: Intent, activity: Activity) {
        PermissionManager.getInstance().requestPermissions(activity, permissions, object : PermissionResultHandler() {
            override fun onAllPermissionsGranted() {
                activity.startActivity(intent)
            }

            override fun onPermissionDenied(permissionRequested: String) {
            }
        })
    }
}
