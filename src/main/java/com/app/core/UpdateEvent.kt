package com.app.core

/**
 * Posted when the download lists were rebuilt. The list posts (false, 1, null) when a finished
 * M3U8 item is still unplayed, and (false) otherwise.
 */
class UpdateEvent @JvmOverloads constructor(
    @JvmField val refresh: Boolean,
    @JvmField val type: Int = 0,
    @JvmField val data: Any? = null
)
