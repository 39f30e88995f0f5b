package app.config

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import j8.f_2
import t5.g_2
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.R

object RemoteConfigHelper {

    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        listener: RemoteConfigListener,
        task: g_2<Void>
    ) {
        // The listener is called in both branches, but only the successful branch runs
        // remoteConfig.f() before it.
        if (task.q()) {
            remoteConfig.f()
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
        val configSettings = f_2.b_2().d(3600)
            .c()
        remoteConfig.q(configSettings)
        //set defaults based on language code
        when (code) {
            "en" -> remoteConfig.r(R.xml.remote_config_en)
            "de" -> remoteConfig.r(R.xml.remote_config_de)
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
            .c {
                onFetchComplete(remoteConfig, listener, it)
            }
    }

}
