/*
 * Device and app helpers: sending the user to battery-optimization settings, reading the device
 * name and app version, hiding the keyboard, and telling demo builds from full ones.
 * openBatteryOptimizationSettings opens the exemption settings, and isBatteryOptimized reports
 * whether the app is still optimized.
 */
package app.renritor.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import toast.ToastUtils
import zalteria.dass.lockmeout.R

fun openBatteryOptimizationSettings(mContext: Context) {
    // The toast spells out the menu path because the screen opened below lists all apps, so the
    // user must find this app by name.
    val instructionToast = "${"Battery optimization -> All apps -> "}${
        mContext.resources.getString(R.string.app_name)
    } -> Don't optimize"
    ToastUtils.showToast(
        instructionToast,
        mContext.applicationContext,
        Toast.LENGTH_LONG
    )
    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    try {
        mContext.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        ToastUtils.showToast(
            mContext.getString(R.string.battery_optimiz_issue_label),
            mContext.applicationContext,
            Toast.LENGTH_LONG
        )
        logTagged(
            "checkBatteryOptimiz",
            "Exception while starting battery optimizations settings : ${e.localizedMessage}"
        )
        // If the settings screen cannot be opened, this is recorded in preferences as well as
        // shown and logged.
        PrefManager.setBatteryOptimizationCrashing(mContext, true)
    }

}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The check is case-sensitive, so a model that names its maker in different case still gets
    // the maker prefixed; a model that already contains the maker is shown alone.
    return if (model.contains(
            manufacturer
        )
    ) LockHelper.capitalizeWords(model) else LockHelper.capitalizeWords(manufacturer) + " " + model
}

fun getAppVersionInfo(context: Context): String {
    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // The result joins the version name and the long version code with " - ", for example name 2.1
    // and code 45 give "2.1 - 45".
    return pInfo.versionName + " - " + PackageInfoCompat.getLongVersionCode(pInfo)
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isDemo(): Boolean = "full" == "demo"

fun isBatteryOptimized(mContext: Context): Boolean {

    val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    val name = mContext.packageName

    // Below API 23 this is always false; from API 23 on it is true while the app is not exempt
    // from battery optimization.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(name)
}

object DeviceUtils {
    /** The build's flavour: the full version is every build that is not the demo ([isDemo]). */
    fun isFullVersion(): Boolean = !isDemo()
}
