package app.renritor.util

object LocaleSettings {
    // region Constants
    val premiumPurchaseKey = "HAS_BOUGHT_PREMIUM"
    /**
     * These raw strings equal the Manifest.permission constants of the same names.
     */
    val contactPermissions =
        arrayOf("android.permission.READ_CONTACTS", "android.permission.CALL_PHONE")
    val storagePermissions =
        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    val facebookUrl: String = "https://www.facebook.com/samplepage"
    val facebookPageName: String = "samplepage"
    private val timeFormat = "HH:mm"
    /**
     * languageNames and languageCodes are parallel lists: an index pairs a name with its code.
     * Keep their order and length in sync.
     */
    val languageNames = listOf<String>("English", "German", "Spanish", "Arabic", "Georgian", "Russian","French")
    val languageCodes = listOf<String>("en", "de", "es", "ar", "ka", "ru","fr")
    // endregion
}
