package com.app.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.firebase.firestore.FirebaseFirestore
import java.util.LinkedHashMap

object HandlerRegistry {
    val handlers: MutableMap<Int, Handler> = LinkedHashMap<Int, Handler>()

    init {
        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.obj is InstagramParser) {
                    submitParse((msg.obj as InstagramParser).cache, msg.obj.hashCode())
                } else if (msg.obj is IgStoriesParser) {
                    submitParse((msg.obj as IgStoriesParser).cache, msg.obj.hashCode())
                }
            }
        }
        handlers.put(InstagramParser::class.java.hashCode(), handler)
        handlers.put(IgStoriesParser::class.java.hashCode(), handler)
    }

    private fun submitParse(cache: Map<Int, Map<String, Any>>, id: Int) {
        MainThread.runAsync {
            val map = cache[id]
            if (map != null) {
                FirebaseFirestore.getInstance().collection(AppState.retryCount.toString() + "_ParseException" + (if (AppState.enabled) "_dev" else ""))
                    .add(map)
            }
        }
    }
}
