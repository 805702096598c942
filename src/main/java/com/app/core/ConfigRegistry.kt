package com.app.core

/**
 * Names of the activities the app opens (FBApp sets them) and the services it registers under
 * fixed keys ("tutorial_service", "diff_business_service", "browser_app").
 */
object ConfigRegistry {
    var mainActivityName: String? = null
    var playerActivityName: String? = null

    private val services = HashMap<String, Any>()

    fun registerService(name: String, service: Any) {
        services[name] = service
    }

    fun getService(name: String): Any? = services[name]
}
