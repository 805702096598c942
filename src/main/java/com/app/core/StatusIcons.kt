package com.app.core

/**
 * The controller icon a download row shows, by what a tap on it does: pause a running task,
 * resume a stopped one, open a finished file. The HTTP rows (DownloadTaskManager) read
 * defaultIcon / overrideIcon / completedIcon, the M3U8 rows the ICON_ names.
 */
object StatusIcons {
    /** Stopped or waiting (0, 193, 194): tapping resumes. */
    @JvmField val defaultIcon = R.drawable.ic_resume
    /** Running (190, 192, 197): tapping pauses. */
    @JvmField val overrideIcon = R.drawable.ic_pause
    /** Finished (200). */
    @JvmField val completedIcon = R.drawable.ic_open

    @JvmField val ICON_PRIMARY = overrideIcon
    @JvmField val ICON_FALLBACK = defaultIcon
    @JvmField val ICON_LOCAL = completedIcon
}
