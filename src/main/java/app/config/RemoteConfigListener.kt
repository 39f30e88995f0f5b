package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Called once per fetch; on failure success is false and the same instance is still passed.
 */
interface RemoteConfigListener {
    /**
     * <p>When remote config is fetched</p>
     * @param success whether operation was successful
     * @param remoteConfig reference to the instance
     */
    fun onConfigFetched(success: Boolean, remoteConfig: FirebaseRemoteConfig)
}
