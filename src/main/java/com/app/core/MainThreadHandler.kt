/*
 * A Handler that runs the Runnable in each message's obj; any other obj throws.
 */
package com.app.core

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class MainThreadHandler(looper: Looper?) : Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        val runnable = msg.obj as Runnable
        runnable.run()
    }

}
