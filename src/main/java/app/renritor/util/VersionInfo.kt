package app.renritor.util

object VersionInfo {
    /**
     * These are fixed literals, not values read from the package.
     */
    val versionName: String get() = "2.6.02"
    val versionCode: String get() = "107"
    val apiBaseUrl: String get() = "https://api.sample-service.example/"

    /** The version the update check sends and compares: the version code. */
    fun currentVersion(): String = versionCode

    fun baseUrl(): String = apiBaseUrl
}
