package billing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import android.widget.TextView
import app.renritor.util.PrefManager
import com.android.billingclient.api.PlayStoreStandIn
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
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import java.time.Duration

/** Donate / premium from the main screen's menu, bought through BillingManager on the Play Billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Before
    fun setUp() {
        // Billing state is shared across tests, so each test starts with just these two products.
        PlayStoreStandIn.reset()
        PlayStoreStandIn.addProduct("major_premium", "€2.99")
        PlayStoreStandIn.addProduct("awesome_purchase", "€9.99")
    }

    /**
     * Two seconds of main looper time, so billing callbacks posted to it can run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Each call builds a new main screen, so later calls show what a purchase left stored.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** The banners shown: the main screen's and its tab's. */
    private fun shownAds(view: View): Int = when (view) {
        is AdView -> if (view.isShown) 1 else 0
        is ViewGroup -> (0 until view.childCount).sumOf { shownAds(view.getChildAt(it)) }
        else -> 0
    }

    private fun shownAds(activity: MainActivity) = shownAds(activity.window.decorView)

    @Test
    fun donateListsItsProductAndAChoiceStartsThatPurchaseWhichStaysUnpaid() {
        val activity = start()
        val ads = shownAds(activity)
        // Before any purchase, the banners show.
        assertTrue(ads > 0)
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_donate))
        idle()
        assertEquals("€2.99", activity.findViewById<TextView>(R.id.tv_amount).text.toString())

        activity.findViewById<View>(R.id.grp_donate).performClick()
        idle()
        assertEquals(listOf("major_premium"), PlayStoreStandIn.launchedSkus)
        // Launching a purchase alone sets nothing, and the ads stay on a new screen.
        assertFalse(PrefManager.isSavedFlagSet(activity))
        assertEquals(ads, shownAds(start()))
    }

    @Test
    fun aCompletedPremiumPurchaseSetsTheFlagAndTheAdsGo() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_premium)
        idle()
        assertEquals("€9.99", activity.findViewById<TextView>(R.id.tv_amount).text.toString())
        activity.findViewById<View>(R.id.btn_donate).performClick()
        idle()

        // Only a completed purchase sets the flag and is acknowledged.
        PlayStoreStandIn.completePurchase("awesome_purchase")
        idle()
        assertTrue(PrefManager.isSavedFlagSet(activity))
        assertTrue(PlayStoreStandIn.isAcknowledged("awesome_purchase"))
        // The dialog closes after the purchase.
        assertNull(activity.findViewById<View>(R.id.btn_donate))
        assertEquals(0, shownAds(start()))
    }

    @Test
    fun withoutLoadedProductsTheDialogsDoNotOpen() {
        // Drops the products added in setUp, so none load.
        PlayStoreStandIn.reset()
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_donate)
        idle()
        assertNull(activity.findViewById<View>(R.id.tv_amount))
    }
}
