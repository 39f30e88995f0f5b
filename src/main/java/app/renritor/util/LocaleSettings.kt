/*
 * Holds app-wide constants: a purchase key, permission groups requested together, a page link and
 * name, and the language choices.
 */
package app.renritor.util

import android.Manifest

object LocaleSettings {
    // region Constants
    val premiumPurchaseKey = "HAS_BOUGHT_PREMIUM"
    val contactPermissions =
        arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
    val storagePermissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    val facebookUrl: String = "https://www.facebook.com/samplepage"
    val facebookPageName: String = "samplepage"
    private val timeFormat = "HH:mm"
    /**
     * languageNames and languageCodes pair by index, so "Georgian" maps to "ka", and both lists
     * must keep the same order and length.
     */
    val languageNames = listOf<String>("English", "German", "Spanish", "Arabic", "Georgian", "Russian","French")
    val languageCodes = listOf<String>("en", "de", "es", "ar", "ka", "ru","fr")
    // endregion
}
