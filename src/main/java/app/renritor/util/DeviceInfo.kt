package app.renritor.util

import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import android.view.View
import zalteria.dass.lockmeout.LockApplication

/**
 * Device facts the screens ask about.
 */
object DeviceInfo {
    fun is24HourFormat(): Boolean = DateFormat.is24HourFormat(LockApplication.getContext())

    fun hideKeyboard(activity: Activity, view: View) = activity.hideKeyboard(view)

    /** The battery-optimisation help applies while the system still optimises the app. */
    fun isBatteryOptimized(context: Context): Boolean = app.renritor.util.isBatteryOptimized(context)

    /** No build lifts the schedule limit: like [isDemo], a fixed flavour flag that is false here. */
    fun isUnlimited(): Boolean = isDemo()
}
