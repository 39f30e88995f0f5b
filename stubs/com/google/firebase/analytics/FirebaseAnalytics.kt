// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics and the Firebase.analytics
// extension). Firebase's backend can't be had here: events and user properties are recorded locally, in order,
// and written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {

    /** The events logged so far, oldest first: name and parameters. */
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    val userProperties = mutableMapOf<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        // Any name is kept here; Firebase drops invalid or reserved event names.
        loggedEvents.add(name to params)
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    companion object {
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance

        internal fun get(): FirebaseAnalytics = instance
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.get()
