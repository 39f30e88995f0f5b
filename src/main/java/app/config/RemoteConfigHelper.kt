package app.config

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R

object RemoteConfigHelper {

    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        listener: RemoteConfigListener,
        task: Task<Void>
    ) {
        // The listener is called in both branches, but only the successful branch runs
        // remoteConfig.activate() before it.
        if (task.isSuccessful) {
            remoteConfig.activate()
            listener.onConfigFetched(true, remoteConfig)
        } else {
            listener.onConfigFetched(false, remoteConfig)
        }
    }

    /**
     * Applies the remote configuration values to cache
     * and sets the default XML resource based on the language
     *
     * @param code language code
     */
    private fun applyLanguageDefaults(remoteConfig: FirebaseRemoteConfig, code: String) {
        //fetch and cache them for 1 hour.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        //set defaults based on language code
        when (code) {
            "en" -> remoteConfig.setDefaultsAsync(R.xml.remote_config_en)
            "de" -> remoteConfig.setDefaultsAsync(R.xml.remote_config_de)
        }
    }

    /**
     * Fetches and activates the config, which informs the
     * app whether to use local or remote config
     */
    fun fetchLanguageConfig(code: String, listener: RemoteConfigListener) {
        //Set the code analytics user property
        val firebaseAnalytics = FirebaseAnalytics.getInstance(LockApplication.getContext())
        // The user property is set before the fetch starts, so it is recorded even when the fetch
        // fails.
        firebaseAnalytics.setUserProperty("language", code)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        //Apply language-specific values to cache for 1 hour and set defaults based on language
        applyLanguageDefaults(remoteConfig, code)
        // A minimum fetch interval of 0 requests fresh values on every call, whatever the age of
        // cached values.
        remoteConfig.fetch(0)
            .addOnCompleteListener {
                onFetchComplete(remoteConfig, listener, it)
            }
    }

}
