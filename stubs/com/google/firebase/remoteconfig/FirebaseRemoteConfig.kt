// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig. The remote-config
// backend can't be had here: defaults come from the app's XML defaults file (<defaultsMap><entry><key/><value/>),
// and a fetch fails (no server), so the app runs on its defaults, as the real library does offline.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser
import zalteria.dass.lockmeout.LockApplication

class FirebaseRemoteConfig private constructor(private val context: Context) {

    /** The in-app defaults, by key. */
    val defaults = mutableMapOf<String, String>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Task.success(null)
    }

    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        // Parsed at once on the calling thread; Firebase loads the defaults in the background.
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value" && key != null) defaults[key] = parser.text
                XmlPullParser.END_TAG -> tag = null
            }
        }
        return Task.success(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> =
        Task.failure(IllegalStateException("no remote config server"))

    fun activate(): Task<Boolean> = Task.success(false)

    companion object {
        private val sharedInstance by lazy { FirebaseRemoteConfig(LockApplication.getContext()) }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
