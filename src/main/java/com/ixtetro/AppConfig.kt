package com.ixtetro

/**
 * The build values as the com.ixtetro screens keep them; ShareActivity copies them in from
 * AppEnvironment before it handles a shared link.
 */
object AppConfig {
    /** The version code. */
    var primaryValue: Int = 0

    /** Whether this is a development build. */
    var secondaryValue: Boolean = false
}
