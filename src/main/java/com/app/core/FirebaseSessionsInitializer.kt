/*
 * Starts session tracking when the object is constructed, but only if the app context is an
 * Application. The init block registers the shared lifecycle callbacks right away. It then
 * launches a coroutine on the background dispatcher that checks the subscribers and the settings.
 * If both checks pass, it creates a SessionInitiator, starts a session and adds the initiator as a
 * listener to those callbacks. Either check can end the coroutine early, which leaves the
 * callbacks registered with no listener added.
 */
package com.app.core

import android.app.Application
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FirebaseSessionsInitializer constructor(
  private val firebaseApp: AppComponent,
  private val settings: SessionSettings,
  backgroundDispatcher: CoroutineContext,
) {

  init {
    Log.d(TAG, "Initializing Firebase Sessions SDK.")

    val applicationContext = firebaseApp.app.applicationContext

    if (applicationContext is Application) {
      applicationContext.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks.instance)

      CoroutineScope(backgroundDispatcher).launch {

        // Initialize only if there are SessionSubscribers that should collect data
        val subscribers = SessionSubscribers.instance.getSubscribers()
        // all returns true on an empty map, so having no subscribers at all also stops here.
        if (subscribers.all { !it.value.isDataCollectionEnabled }) {
          Log.d(
            TAG,
            "No Sessions subscribers. Not listening to lifecycle events."
          )
          return@launch
        }

        // Initialize only if settings are available and enabled
        settings.fetchSettings()
        if (!settings.isSessionsEnabled) {
          Log.d(
            TAG,
            "Sessions SDK disabled. Not listening to lifecycle events."
          )
          return@launch
        }

        // Initiate a session immediately
        val initiator = SessionInitiator(backgroundDispatcher)
        initiator.initiate()

        // Start listening for foreground events
        SessionLifecycleCallbacks.instance.addListener(initiator)

        firebaseApp.addSubscriber(EmptySubscription())
      }
    } else {
      Log.e(
        TAG,
        "Failed to register lifecycle callbacks, unexpected context ${applicationContext::class.java}."
      )
    }
  }

  companion object {
    private const val TAG = "FirebaseSessions"
  }
}
