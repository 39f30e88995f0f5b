/*
 * Lets Dagger supply one AppUpdateApi, which Retrofit generates from the interface.
 */
package network

import app.update.api.AppUpdateApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AppUpdateModule {
    @Provides
    @Singleton
    fun createAppUpdateApi(retrofit: Retrofit): AppUpdateApi {
        return retrofit.create(AppUpdateApi::class.java)
    }
}
