package com.app.core

/**
 * Posted when a banner ad unit has finished loading, whether it got an ad or not.
 */
class AdLoadedEvent(val adUnitId: String) {
    /** The same ad unit id, under the name some subscribers read. */
    val key: String
        get() = adUnitId
}
