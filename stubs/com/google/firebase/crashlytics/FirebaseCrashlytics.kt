// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). Its backend can't be
// had here: custom keys, log lines and non-fatal reports are kept locally and written to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    val customKeys = mutableMapOf<String, Any>()
    val logLines = mutableListOf<String>()
    val recordedExceptions = mutableListOf<Throwable>()

    fun setCustomKey(key: String, value: Int) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logLines.add(message)
        Log.i("FirebaseCrashlytics", message)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
        Log.w("FirebaseCrashlytics", "non-fatal: $throwable")
    }

    companion object {
        private val sharedInstance by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = sharedInstance
    }
}
