package preferences

import android.content.Context
import app.renritor.util.PrefManager

/** The app's settings as Dagger hands them to view models; reads and writes through PrefManager. */
class PreferenceStore(private val context: Context) {
    /**
     * Each call reads the setting again through PrefManager; nothing is cached here.
     */
    fun isCallingEnabled(): Boolean = PrefManager.isCallingEnabled(context)

    fun isEmergency(): Boolean = PrefManager.isEmergency(context)

    fun setEmergency(value: Boolean) = PrefManager.setEmergency(context, value)
}
