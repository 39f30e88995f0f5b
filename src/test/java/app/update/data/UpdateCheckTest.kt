package app.update.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.update.api.UpdateServer
import app.update.domain.ErrorResult
import app.update.domain.Resource
import com.adventovate.data.database.AppDb
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.entity.AppUpdateEntity
import network.AppUpdateModule
import network.BaseUrlProvider
import network.NetworkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation.viewmodel.MainViewModel

/** The update check: MainViewModel -> AppUpdateRepositoryImpl -> AppUpdateApi (Retrofit) -> AppUpdateProfile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateCheckTest {
    private val updateServer = UpdateServer()
    private lateinit var db: AppDb
    private lateinit var repo: AppUpdateRepositoryImpl

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        System.setProperty("lockmeout.update.url", updateServer.server.url("/").toString())
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDb::class.java).build()
        // Wired as Dagger wires it: NetworkModule, BaseUrlProvider, AppUpdateModule.
        val net = NetworkModule()
        val retrofit = net.provideRetrofit(
            BaseUrlProvider().getBaseUrl(),
            net.provideOkHttpClientBuilder(net.provideLoggingInterceptor()),
            net.provideConverterFactory(net.provideGson())
        )
        repo = AppUpdateRepositoryImpl(AppUpdateModule().createAppUpdateApi(retrofit), db.getAppUpdateProfileDao())
    }

    @After
    fun tearDown() {
        db.close()
        updateServer.server.shutdown()
        System.clearProperty("lockmeout.update.url")
        RxAndroidPlugins.reset()
    }

    @Test
    fun checkVersionStoresTheAnswerForTheAppsVersion() {
        MainViewModel(repo).checkVersion()
        val stored = runBlocking { withTimeout(10_000) { repo.getAppUpdateState().first { it != null } } }!!
        assertEquals("107", updateServer.server.takeRequest().requestUrl.queryParameter("versionCode"))
        assertEquals(AppUpdateEntity(1, false, 110, true, true, stored.time), stored)
    }

    @Test
    fun apiFailuresBecomeErrorResults() = runBlocking {
        // The first validation detail replaces the server's message.
        assertEquals(
            Resource.Error(ErrorResult("ValidationError", "versionCode is required")),
            repo.checkForUpdate("", "01/01/2026 00:00:00.000").single()
        )
        updateServer.server.shutdown()
        assertEquals(
            Resource.Error(ErrorResult(500, "System temporarily unavailable, please try again later")),
            repo.checkForUpdate("107", "01/01/2026 00:00:00.000").single()
        )
    }
}
