/*
 * Builds a Handler for a Looper, preferring an asynchronous one, and uses it to create the
 * main-looper dispatcher once, when the object is first accessed. createHandler chooses its route
 * by API level. On P and later it calls Handler.createAsync by reflection. Below P it calls the
 * hidden three-argument constructor, and it falls back to a plain Handler when that constructor is
 * absent. If building the dispatcher throws, runCatching leaves mainDispatcher null instead of
 * failing object initialization.
 */
package com.app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

object MainThreadDispatch {
    @Volatile
    private var choreographer: Choreographer? = null

    // Null when the dispatcher for the main looper could not be created.
    val mainDispatcher: AbstractBase? = runCatching {
        val looper = Looper.getMainLooper()
        // Passing true takes the reflective async path; any exception it throws is absorbed by the
        // surrounding runCatching.
        val handler = createHandler(looper, true)
        MainThreadDispatcher(handler)
    }.getOrNull()

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Only a NoSuchMethodException on the pre-P path is caught here. Every other declared
     * exception, and a missing createAsync on P and later, propagates to the caller.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Handler.createAsync(Looper), looked up by reflection
                val factory = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                // The receiver is null because createAsync is static.
                return factory.invoke(null, looper) as Handler
            } else {
                // Hidden Handler(Looper, Callback, boolean async) constructor
                return try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                    )
                    // Passes a null callback and true for the async flag.
                    constructor.newInstance(looper, null, true) as Handler
                } catch (ignored: NoSuchMethodException) {
                    // Fallback to normal Handler
                    Handler(looper)
                }
            }
        }
        // Reached only when async is false.
        return Handler(looper)
    }
}
