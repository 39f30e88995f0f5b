package zalteria.dass.lockmeout.firebase

import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

/** Push messages delivered to the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app: LockApplication get() = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver(vararg extras: Pair<String, String>) {
        // Builds the intent as the messaging library delivers it. The "gcm.notification.*" extras
        // are what make it a notification message.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender")
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // create() followed by startCommand(flags 0, startId 1) hands the intent to the service
        // the way the system would.
        Robolectric.buildService(KMOFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun notificationMessageIsShownAndOpensTheMainScreen() {
        deliver("gcm.notification.title" to "News", "gcm.notification.body" to "A new version")
        // single() fails if no notification or more than one was posted.
        val posted = notifications.single()
        assertEquals("News", posted.extras.getString("android.title"))
        assertEquals("A new version", posted.extras.getString("android.text"))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun dataOnlyMessageShowsNothing() {
        // With no "gcm.notification.*" keys this is a data-only message.
        deliver("promo" to "spring")
        assertEquals(0, notifications.size)
    }
}
