package app.update.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.update.api.AppUpdateApi
import app.update.api.UpdateServer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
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
    /**
     * Kept so tearDown can restore it, because BaseUrlProvider reads this property.
     */
    private val surefireUrl = System.getProperty("lockmeout.update.url")
    private val updateServer = UpdateServer()
    /**
     * Extra servers made by a test, all shut down in tearDown.
     */
    private val servers = mutableListOf<UpdateServer>()
    private lateinit var db: AppDb
    private lateinit var repo: AppUpdateRepositoryImpl

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDb::class.java).build()
        // Reads what the view models' repositories store, through the same DAO.
        repo = AppUpdateRepositoryImpl(apiAt(updateServer), db.getAppUpdateProfileDao())
    }

    /** Wired as Dagger wires it: NetworkModule, BaseUrlProvider (the system property), AppUpdateModule. */
    private fun apiAt(server: UpdateServer): AppUpdateApi {
        // Must be set before BaseUrlProvider is created, or Retrofit would point at the previous
        // server.
        System.setProperty("lockmeout.update.url", server.server.url("/").toString())
        val net = NetworkModule()
        val retrofit = net.provideRetrofit(
            BaseUrlProvider().getBaseUrl(),
            net.provideOkHttpClientBuilder(net.provideLoggingInterceptor()),
            net.provideConverterFactory(net.provideGson())
        )
        return AppUpdateModule().createAppUpdateApi(retrofit)
    }

    @After
    fun tearDown() {
        db.close()
        (servers + updateServer).forEach { it.server.shutdown() }
        // If no earlier value existed, a fixed URL is set instead of leaving this test's stopped
        // server.
        System.setProperty("lockmeout.update.url", surefireUrl ?: "http://localhost:9/")
        RxAndroidPlugins.reset()
    }

    @Test
    fun checkVersionStoresTheAnswerForTheAppsVersion() {
        // Servers as (latest, minimum) version, with the (hard, soft) answer they give the app's 107.
        val cases = listOf(Triple(110, 100, false to true), Triple(110, 108, true to false), Triple(107, 100, false to false))
        for ((latest, minimum, expected) in cases) {
            // The default server answers the first case. The others are created here and recorded
            // for shutdown.
            val server = if (latest == 110 && minimum == 100) updateServer else UpdateServer(latest, minimum).also { servers += it }
            MainViewModel(AppUpdateRepositoryImpl(apiAt(server), db.getAppUpdateProfileDao())).checkVersion()
            val stored = runBlocking {
                // checkVersion returns before the answer is stored, and the previous case's row is
                // still there, so this waits for this case's values.
                withTimeout(10_000) { repo.getAppUpdateState().first { it?.latestVersion == latest && (it.hardUpdate to it.softUpdate) == expected } }
            }!!
            // The app asks about its own version, 107.
            assertEquals("107", server.server.takeRequest().requestUrl.queryParameter("versionCode"))
            // Each case is stored under id 1. The time is taken from the stored row, since the
            // test cannot predict it.
            assertEquals(AppUpdateEntity(1, expected.first, latest, expected.second, expected.first || expected.second, stored.time), stored)
        }
    }

    @Test
    fun aServerErrorLeavesTheStoredAnswerUnchanged() {
        MainViewModel(repo).checkVersion()
        val stored = runBlocking { withTimeout(10_000) { repo.getAppUpdateState().first { it != null } } }
        // From here on, checks cannot reach the server.
        updateServer.server.shutdown()
        val viewModel = MainViewModel(repo)
        viewModel.checkVersion()
        // Waits for the view model's check to end before reading the store.
        runBlocking { viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll() }
        assertEquals(stored, runBlocking { repo.getAppUpdateState().first() })
    }

    @Test
    fun apiFailuresBecomeErrorResults() = runBlocking {
        // The first validation detail replaces the server's message.
        assertEquals(
            Resource.Error(ErrorResult("ValidationError", "versionCode is required")),
            repo.checkForUpdate("", "01/01/2026 00:00:00.000").single()
        )
        // A connection failure maps to status 500 with the generic message.
        updateServer.server.shutdown()
        assertEquals(
            Resource.Error(ErrorResult(500, "System temporarily unavailable, please try again later")),
            repo.checkForUpdate("107", "01/01/2026 00:00:00.000").single()
        )
    }
}
