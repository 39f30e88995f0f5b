package zalteria.dass.lockmeout.presentation.ui.callingaction

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.renritor.util.PrefManager
import app.renritor.util.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import zalteria.dass.lockmeout.R
import java.time.Duration

/** The emergency call screen: contacts from the contacts provider, search, ACTION_CALL, the emergency flag, relock. */
@RunWith(RobolectricTestRunner::class)
class EmergencyCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The phone's contacts, as the contacts provider answers a phone query. */
    class PhoneBook(private val rows: List<Pair<String, String>>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                rows.forEachIndexed { i, (name, number) ->
                    addRow(projection!!.map {
                        when (it) {
                            ContactsContract.Contacts.DISPLAY_NAME -> name
                            Phone.NUMBER -> number
                            ContactsContract.Contacts.LOOKUP_KEY -> "key$i"
                            else -> i + 1
                        }
                    })
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
        // Registering under the contacts authority makes the screen's contact queries reach
        // PhoneBook.
        ShadowContentResolver.registerProviderInternal(
            ContactsContract.AUTHORITY,
            PhoneBook(listOf("Zoe" to "555 0100", "anna" to "555 0101", "Hannah" to "555 0102"))
        )
    }

    /**
     * A short idle lets the list catch up after each change.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Each row's first text: a contact's name, or the "no contact found" row. */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i) as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().first().text.toString()
    }

    @Test
    fun listsSearchesAndCallsAContactThenLocksAgain() {
        val controller = Robolectric.buildActivity(EmergencyCallActivity::class.java).setup()
        val activity = controller.get()
        idle()
        assertTrue(PrefManager.isEmergency(activity))
        val list = activity.findViewById<RecyclerView>(R.id.rv_contacts)
        // The provider returns Zoe first, so this order shows the screen sorts names without
        // regard to case.
        assertEquals(listOf("anna", "Hannah", "Zoe"), names(list))

        activity.findViewById<EditText>(R.id.et_search).setText("ANN")
        idle()
        // "ANN" matches anywhere in the name and without regard to case, which gives anna and
        // Hannah.
        assertEquals(listOf("anna", "Hannah"), names(list))
        activity.findViewById<EditText>(R.id.et_search).setText("Bob")
        idle()
        // When nothing matches, the list holds a single placeholder row.
        assertEquals(listOf("No contact found"), names(list))
        activity.findViewById<EditText>(R.id.et_search).setText("ann")
        idle()

        // After the search for "ann", row 1 is Hannah.
        list.getChildAt(1).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The spaces in "555 0102" are dropped from the number that is dialed.
        assertEquals("tel:5550102", call.dataString)

        // The dialer takes over: the screen stops, and after the call the device is locked again.
        controller.pause().stop()
        // The relock happens only after some delay, so two seconds are run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
        assertFalse(PrefManager.isEmergency(activity))
        assertTrue((app.getSystemService(KeyguardManager::class.java)).isDeviceLocked)
    }

    @Test
    fun theLockNotificationOpensThisScreenOnlyWithEmergencyCallingOn() {
        // With emergency calling off, tapping the lock notification opens nothing.
        assertNull(UIUtils.createLockNotification(app, "Locked", true).contentIntent)
        PrefManager.setCallingEnabled(app, true)
        val tap = shadowOf(UIUtils.createLockNotification(app, "Locked", true).contentIntent).savedIntent
        assertEquals(EmergencyCallActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun dialsTheTypedNumberAndIgnoresAnEmptyOne() {
        val activity = Robolectric.buildActivity(EmergencyCallActivity::class.java).setup().get()
        val dial = activity.findViewById<View>(R.id.iv_dial)
        dial.performClick()
        // An empty number starts no call.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.et_number).setText("112")
        dial.performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:112", call.dataString)
    }

    @Test
    fun withoutThePhonePermissionNoCallStartsAndThePermissionsAreAsked() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        val activity = Robolectric.buildActivity(EmergencyCallActivity::class.java).setup().get()
        // Denying CALL_PHONE makes the screen ask for its permissions with request code 1231.
        assertEquals(1231, shadowOf(activity).lastRequestedPermission.requestCode)
        // Takes the permission dialog off the queue so the later null check sees only a call.
        shadowOf(activity).nextStartedActivity // the permission dialog
        idle()
        // While the permissions are being asked, the list shows only the placeholder row.
        assertEquals(listOf("No contact found"), names(activity.findViewById(R.id.rv_contacts)))
        activity.findViewById<EditText>(R.id.et_number).setText("112")
        activity.findViewById<View>(R.id.iv_dial).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
