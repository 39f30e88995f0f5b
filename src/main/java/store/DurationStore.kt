package store

import android.content.Context

/**
 * The home-screen widget's lock duration (hours and minutes, and the total in minutes), kept in
 * SharedPreferences; MainActivity reads the same value when the widget starts a lock.
 */
class DurationStore(context: Context) {
    /**
     * The application context keeps the store from holding on to an activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * 0 when no duration has been stored.
     */
    fun getDuration(): Long = prefs.getLong(KEY_DURATION, 0L)

    /**
     * apply writes to disk in the background; a read right after already sees the new value.
     */
    fun setDuration(minutes: Long) = prefs.edit().putLong(KEY_DURATION, minutes).apply()

    /**
     * Hours and minutes are stored apart from the total and are not kept in step here.
     */
    fun getHours(): Int = prefs.getInt(KEY_HOURS, 0)

    fun setHours(hours: Int) = prefs.edit().putInt(KEY_HOURS, hours).apply()

    fun getMinutes(): Int = prefs.getInt(KEY_MINUTES, 0)

    fun setMinutes(minutes: Int) = prefs.edit().putInt(KEY_MINUTES, minutes).apply()

    /**
     * Removes all three values; the getters then return 0.
     */
    fun clear() = prefs.edit().clear().apply()

    private companion object {
        const val PREFS_NAME = "widget_lock_duration"
        const val KEY_DURATION = "duration"
        const val KEY_HOURS = "hours"
        const val KEY_MINUTES = "minutes"
    }
}
