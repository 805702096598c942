package com.app.core

import java.io.Serializable

/**
 * What a site parser found on a page: title, thumbnail, duration (shown as the subtitle), the
 * site's folder name and colour resource, and the video sources.
 */
class VideoInfo(
    val title: String,
    val thumbnailUrl: String,
    val subtitle: String,
    val folder: String,
    val colorRes: Int,
    sources: List<VideoSource>
) : Serializable {
    val sources: ArrayList<VideoSource> = ArrayList(sources)
}
