/*
 * Wraps a context whose resources use a chosen language: withLanguage applies that locale to the
 * base configuration and returns a new wrapper around the resulting configuration context.
 */
package app.renritor.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    fun withLanguage(language: String): LocaleContextWrapper {
        val configuration: Configuration = baseContext.resources.configuration
        val localeToSwitchTo = Locale(language)
        val context: Context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(localeToSwitchTo)
            val localeList = LocaleList(localeToSwitchTo)
            // On API 24 and later, the default LocaleList also changes for the whole process, not
            // just for the returned context.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            baseContext.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(localeToSwitchTo)
            baseContext.createConfigurationContext(configuration)
        }
        return LocaleContextWrapper(context)
    }

}
