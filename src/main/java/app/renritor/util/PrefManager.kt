package app.renritor.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file. Keys are those the callers name
 * ("USER_ONBOARDED", "reboot_lock", "ALERTS_DISABLED", "StayAlive", "LogsEnabled", purchase skus).
 * A null context reads as unset and writes nothing.
 */
object PrefManager {
    private const val PREFS_NAME = "lockmeout_prefs"
    private const val KEY_EMERGENCY = "isEmergency"
    private const val KEY_CALLING_ENABLED = "isCallingEnabled"
    private const val KEY_LOCK_SCREEN_DISABLED = "isLockScreenDisabled"
    private const val KEY_LANGUAGE = "savedLanguage"
    private const val KEY_BATTERY_OPTIMIZATION_CRASHING = "batteryOptimizationCrashing"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The settings file itself, for screens that follow its changes. */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = prefs(context)

    @JvmStatic
    fun hasFlag(context: Context?, key: String): Boolean =
        context?.let { prefs(it).getBoolean(key, false) } ?: false

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        context?.let { prefs(it).edit().putBoolean(key, value).apply() }
    }

    /** A long setting (a time or a length in ms); 0 when unset. */
    @JvmStatic
    fun getLong(context: Context?, key: String): Long = context?.let { prefs(it).getLong(key, 0L) } ?: 0L

    @JvmStatic
    fun putLong(context: Context?, key: String, value: Long) {
        context?.let { prefs(it).edit().putLong(key, value).apply() }
    }

    @JvmStatic
    fun getString(context: Context?, key: String): String? = context?.let { prefs(it).getString(key, null) }

    /** The purchase flag: set once a purchase completes (key [LocaleSettings.premiumPurchaseKey]); it hides the ads. */
    @JvmStatic
    fun isSavedFlagSet(context: Context?): Boolean = hasFlag(context, LocaleSettings.premiumPurchaseKey)

    /** True while the user makes an emergency call from the lock; the relock waits for it. */
    @JvmStatic
    fun isEmergency(context: Context?): Boolean = hasFlag(context, KEY_EMERGENCY)

    @JvmStatic
    fun setEmergency(context: Context?, value: Boolean) = putBoolean(context, KEY_EMERGENCY, value)

    @JvmStatic
    fun isCallingEnabled(context: Context?): Boolean = hasFlag(context, KEY_CALLING_ENABLED)

    @JvmStatic
    fun setCallingEnabled(context: Context?, value: Boolean) = putBoolean(context, KEY_CALLING_ENABLED, value)

    @JvmStatic
    fun isLockScreenDisabled(context: Context?): Boolean = hasFlag(context, KEY_LOCK_SCREEN_DISABLED)

    @JvmStatic
    fun setLockScreenDisabled(context: Context?, value: Boolean) =
        putBoolean(context, KEY_LOCK_SCREEN_DISABLED, value)

    @JvmStatic
    fun hasSavedLanguage(context: Context?): Boolean =
        context?.let { prefs(it).contains(KEY_LANGUAGE) } ?: false

    /** The language code chosen in the settings, or null when none was chosen. */
    @JvmStatic
    fun getSavedLanguage(context: Context?): String? =
        context?.let { prefs(it).getString(KEY_LANGUAGE, null) }

    @JvmStatic
    fun setSavedLanguage(context: Context?, code: String) {
        context?.let { prefs(it).edit().putString(KEY_LANGUAGE, code).apply() }
    }

    @JvmStatic
    fun setBatteryOptimizationCrashing(context: Context?, value: Boolean) =
        putBoolean(context, KEY_BATTERY_OPTIMIZATION_CRASHING, value)
}
