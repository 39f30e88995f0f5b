package unnamed

import model.call.CallDetails

/**
 * The old version's setting keys (its lock state is kept in PrefManager's file) and the lists its screens share.
 * Where the main version has the same setting, the key is the main version's.
 */
object AppConstants {
    /**
     * The emergency flag; LOCK_PAUSED names the same key.
     */
    const val KEY_CALL_IN_PROGRESS = "isEmergency"
    const val EMERGENCY_CALLING_ENABLED = "isCallingEnabled"
    /**
     * An alias: both names read and write the same setting.
     */
    const val CALLING_ENABLED_KEY = EMERGENCY_CALLING_ENABLED
    const val KEY_PREMIUM = "HAS_BOUGHT_PREMIUM"
    const val REBOOT_LOCK = "reboot_lock"
    /**
     * Keys are inlined where used, so changing a value here renames the stored setting and drops
     * what was saved under the old key.
     */
    const val DISABLE_LOCK_SCREEN = "isLockScreenDisabled"
    /** On while the file log (logging.AppLogger.logToFile) is written. */
    const val ENABLE_LOGS = "LogsEnabled"

    // The running lock: on, paused, its end (ms) and the calling permission it was started with.
    const val ALARM_STATUS = "ALARM_STATUS"
    /**
     * KEY_ALARM_STATUS and ADMIN_ENABLED_KEY are the lock status's own key, so writing any of the
     * three changes them all.
     */
    const val KEY_ALARM_STATUS = ALARM_STATUS
    const val ADMIN_ENABLED_KEY = ALARM_STATUS
    /** On while a dialer is open during a lock (the emergency flag): no relock then. */
    const val LOCK_PAUSED = KEY_CALL_IN_PROGRESS
    const val DEVICE_LOCK_RELEASE_TIME = "DEVICE_LOCK_RELEASE_TIME"
    /**
     * KEY_UNLOCK_TIME and LAST_TIME_KEY share the release time's key.
     */
    const val KEY_UNLOCK_TIME = DEVICE_LOCK_RELEASE_TIME
    const val LAST_TIME_KEY = DEVICE_LOCK_RELEASE_TIME
    const val CALL_PERMISSION_GIVEN = "CALL_PERMISSION_GIVEN"

    // The weekly lock: on or off, its times of day ("HH:mm"), its next start and its length (ms), its days.
    const val PERIODIC_LOCK_ENABLED = "PERIODIC_LOCK_ENABLED"
    /**
     * Another name for the same setting.
     */
    const val KEY_PERIODIC_LOCK_STATUS = PERIODIC_LOCK_ENABLED
    const val SCHEDULE_FROM = "SCHEDULE_FROM"
    const val SCHEDULE_TO = "SCHEDULE_TO"
    const val PERIODIC_START_TIME = "PERIODIC_START_TIME"
    const val LOCK_DURATION = "LOCK_DURATION"
    /**
     * COUNTER_KEY shares the lock length's key; writing either changes both.
     */
    const val COUNTER_KEY = LOCK_DURATION
    const val SUNDAY_LOCK = "SUNDAY_LOCK"
    const val MONDAY_LOCK = "MONDAY_LOCK"
    const val TUESDAY_LOCK = "TUESDAY_LOCK"
    const val WEDNESDAY_LOCK = "WEDNESDAY_LOCK"
    const val THURSDAY_LOCK = "THURSDAY_LOCK"
    const val FRIDAY_LOCK = "FRIDAY_LOCK"
    const val SATURDAY_LOCK = "SATURDAY_LOCK"

    // Set when device admin is granted or removed on the help screens.
    const val ADMIN_PROMPT_KEY = "ADMIN_PROMPT"
    const val LOCK_STATE_KEY = "LOCK_STATE"
    const val NOTIFY_KEY = "NOTIFY"
    const val SHOW_TOAST_KEY = "SHOW_TOAST"

    /**
     * Inlined at each use, so callers must be rebuilt when it changes.
     */
    const val IS_DEBUG = false

    /** The phone's contacts for the old dialer, loaded when calling is turned on. */
    @JvmField
    val CONTACTS = ArrayList<CallDetails>()

    /**
     * Null until set; its element type is not fixed.
     */
    @JvmField
    var callingList: ArrayList<*>? = null
}

/** The daily-profile version's names for the same keys. */
object AppSettings {
    /**
     * Each is an alias: writing through either object changes the same setting.
     */
    const val KEY_LOCK_START_TIME = AppConstants.PERIODIC_START_TIME
    const val KEY_LOCK_DURATION = AppConstants.LOCK_DURATION
    const val KEY_LOCK_RELEASE_TIME = AppConstants.DEVICE_LOCK_RELEASE_TIME
    const val KEY_LOCK_ACTIVE = AppConstants.ALARM_STATUS
    const val KEY_LOCK_RELEASED = AppConstants.LOCK_PAUSED
    const val KEY_CALLING_ENABLED = AppConstants.EMERGENCY_CALLING_ENABLED
    const val KEY_SHOW_TIMER_NOTIFICATION = AppConstants.NOTIFY_KEY
    const val KEY_LOCK_OPTION_FIRST = AppConstants.SCHEDULE_FROM
    const val KEY_LOCK_OPTION_SECOND = AppConstants.SCHEDULE_TO
    const val KEY_LOCK_PENDING = AppConstants.LOCK_STATE_KEY
    /**
     * Admin granted is stored under SHOW_TOAST, and the admin lock under ADMIN_PROMPT.
     */
    const val KEY_ADMIN_GRANTED = AppConstants.SHOW_TOAST_KEY
    const val KEY_ADMIN_LOCK_ENABLED = AppConstants.ADMIN_PROMPT_KEY

    /**
     * Null until set.
     */
    @JvmField
    var autoSetTimes: ArrayList<Long>? = null
}
