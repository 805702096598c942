package com.app.core

import java.io.Serializable

/** One downloadable stream of a video: its address, quality label and (once looked up) size. */
class VideoSource @JvmOverloads constructor(
    val url: String,
    val label: String,
    var size: String = ""
) : Serializable
