// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage. The push backend can't be
// had here: a message is the extras of the intent delivered to the app's FirebaseMessagingService
// ("from", "gcm.notification.title"/"gcm.notification.body" for a notification message, other keys as data).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val from: String? get() = bundle.getString(KEY_FROM)

    /** The data payload: every string extra that is not the sender or a notification field. */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { it != KEY_FROM && !it.startsWith(NOTIFICATION_PREFIX) }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    /** Present for a notification message, null for a data-only message. */
    val notification: Notification?
        get() = if (bundle.containsKey(KEY_TITLE) || bundle.containsKey(KEY_BODY)) {
            Notification(bundle.getString(KEY_TITLE), bundle.getString(KEY_BODY))
        } else {
            null
        }

    class Notification(val title: String?, val body: String?)

    companion object {
        const val KEY_FROM = "from"
        const val NOTIFICATION_PREFIX = "gcm.notification."
        const val KEY_TITLE = "gcm.notification.title"
        const val KEY_BODY = "gcm.notification.body"
    }
}
