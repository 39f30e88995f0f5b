package network

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.renritor.util.VersionInfo

@Module
class BaseUrlProvider {
    /**
     * Provided as a plain String, so this must stay the only unqualified String binding in the
     * graph.
     */
    @Provides
    @Singleton
    fun getBaseUrl(): String {
        // The system property points the update check at another server (this machine in runs and tests).
        return System.getProperty("lockmeout.update.url") ?: VersionInfo.apiBaseUrl
    }
}
