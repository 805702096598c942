/*
 * Registers one main-looper Handler under the class hash of InstagramStoriesExtractor and of
 * InstagramHighlightParser. A message whose obj is one of those parsers hands that parser's cache,
 * and the parser's own hashCode as lookup key, to submitParse. submitParse uploads the matching
 * entry to Firestore through TaskRunner instead of on the main thread.
 */
package com.app.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.firebase.firestore.FirebaseFirestore
import java.util.LinkedHashMap

object HandlerRegistry {
    /**
     * Plain LinkedHashMap, filled once in init.
     */
    val handlers: MutableMap<Int, Handler> = LinkedHashMap<Int, Handler>()

    init {
        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Any other obj type is ignored.
                if (msg.obj is InstagramStoriesExtractor) {
                    submitParse((msg.obj as InstagramStoriesExtractor).cache, msg.obj.hashCode())
                } else if (msg.obj is InstagramHighlightParser) {
                    submitParse((msg.obj as InstagramHighlightParser).cache, msg.obj.hashCode())
                }
            }
        }
        handlers.put(InstagramStoriesExtractor::class.java.hashCode(), handler)
        handlers.put(InstagramHighlightParser::class.java.hashCode(), handler)
    }

    /**
     * Sends nothing when the cache has no entry for id. With retryCount 3 and AppState.enabled
     * true, the collection is "3_ParseException_dev".
     */
    private fun submitParse(cache: Map<Int, Map<String, Any>>, id: Int) {
        TaskRunner.instance.runAsync {
            val map = cache[id]
            if (map != null) {
                FirebaseFirestore.getInstance().collection(AppState.retryCount.toString() + "_ParseException" + (if (AppState.enabled) "_dev" else ""))
                    .add(map)
            }
            Unit.INSTANCE
        }
    }
}
