package devicelock

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.DatabaseModule
import app.repository.RunningLockRepository
import app.update.data.RunningLockRepositoryImpl
import device.lock.DeviceAdminRepository
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.admin.KMOAdmin
import java.util.concurrent.Executor

/** What the lock tests share: the app, WorkManager on the app's worker factory, device admin, the stored lock. */
object LockTestSupport {
    val app: LockApplication get() = ApplicationProvider.getApplicationContext()

    /** WorkManager runs work at once on the calling thread, with the app's injected worker factory. */
    fun initWorkManager(): WorkManager {
        // DeviceAdminRepository keeps one instance for the process: a fresh one per test's application.
        DeviceAdminRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Runs each task inline on the calling thread.
        val sync = Executor { it.run() }
        // Uses the app's own worker factory, so workers get their injected dependencies.
        val config = Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .setExecutor(sync).setTaskExecutor(sync).build()
        // Replaces the WorkManager singleton, so getInstance returns this one throughout the app.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        return WorkManager.getInstance(app)
    }

    fun makeAdmin() = shadowOf(app.getSystemService(DevicePolicyManager::class.java))
        .setActiveAdmin(ComponentName(app, KMOAdmin::class.java))

    val keyguard get() = app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    /** The lock store on the app's database file. */
    fun runningLocks(): RunningLockRepository =
        RunningLockRepositoryImpl(DatabaseModule().database().getRunningLockDao(), Dispatchers.IO)

    /** Runs the main looper until [done] holds (work on IO hands back to it), at most 10 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        // 10 s is 10,000,000,000 ns.
        val deadline = System.nanoTime() + 10_000_000_000L
        while (System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            // Gives work on IO threads real time to finish.
            Thread.sleep(10)
        }
        // Callers assert this result, so a timeout fails the test.
        return false
    }

    /**
     * get blocks until the query returns.
     */
    fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
}
