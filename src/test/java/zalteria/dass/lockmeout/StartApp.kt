package zalteria.dass.lockmeout

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.update.api.UpdateServer
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import zalteria.dass.lockmeout.admin.KMOAdmin
import java.time.Duration

/**
 * Starts the app under Robolectric as a person would (README: `mvn -B test -Dtest=StartApp`): the launcher activity of the
 * manifest, or `-Dactivity=<class>` (with `-Dextras=name=value,...`), runs the main looper past the splash delay, follows each activity started, prints each
 * screen's class and visible texts, and saves a PNG of each screen under target/screens/. A screen that starts nothing by
 * itself gets taps on its `-Dpress=<view id>` (default btn_next, the onboarding's Next) until it starts the next one; the
 * person has made the app device admin. The update check asks the
 * update-server replacement on this machine (UpdateServer).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // The update check reads this property, so it has to point at the local UpdateServer
        // before any app code runs.
        System.setProperty("lockmeout.update.url", UpdateServer().server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = System.getProperty("activity")?.let { Intent().setClassName(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        // -Dextras=name=value,...: extras for the first screen; a whole number goes as a Long.
        System.getProperty("extras")?.split(',')?.map { it.split('=', limit = 2) }?.forEach { (name, value) ->
            value.toLongOrNull()?.let { intent?.putExtra(name, it) } ?: intent?.putExtra(name, value)
        }
        // Registers KMOAdmin as the active device admin, as if the person had already granted it.
        shadowOf(context.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(context, KMOAdmin::class.java))
        val press = context.resources.getIdentifier(System.getProperty("press") ?: "btn_next", "id", context.packageName)
        val dir = File("target/screens").apply { mkdirs() }
        var step = 0
        // The walk stops after 10 screens, so screens that keep starting each other cannot loop
        // forever.
        while (intent != null && step < 10) {
            // An intent with no component names no class in this app, so the walk stops there.
            if (intent.component == null) { println("== leaves the app: $intent"); break }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Five seconds of looper time let the splash delay and any other timed start fire
            // before the screen is read.
            shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(5))
            val decor = activity.window.decorView
            println("== screen ${++step}: ${cls.name}")
            texts(decor).forEach { println("   $it") }
            // createBitmap throws on a zero width or height, which a view that was never laid out
            // would report.
            val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // Files are numbered by step, so "1-SplashActivity.png" sorts before the screen it led
            // to.
            File(dir, "$step-${cls.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            intent = shadowOf(activity).nextStartedActivity
            var taps = 0
            // A screen gets at most 6 taps. Tapping stops early once an activity starts or the
            // button is missing or hidden.
            while (intent == null && taps++ < 6 && activity.findViewById<View>(press)?.isShown == true) {
                activity.findViewById<View>(press).performClick()
                shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(3))
                intent = shadowOf(activity).nextStartedActivity
            }
        }
    }

    /**
     * Collects the texts in child order, depth first. Hidden views and their subtrees are skipped,
     * and so are blank texts.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
