package zalteria.dass.lockmeout

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkerFactory
import app.di.DaggerAppComponent
import app.injection.BaseInjectingApplication
import dagger.android.AndroidInjector
import device.lock.DeviceAdminRepository

/**
 * The application: builds the Dagger component, which injects it with the Android injector
 * (activities, fragments, receivers) and the worker factory that WorkManager is configured with.
 */
class LockApplication : BaseInjectingApplication(), Configuration.Provider {

    /** Set by the component (LockApplicationMembers.injectWorkerFactory). */
    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        // Set before super.onCreate, so code run during injection can already reach the
        // companion's accessors.
        instance = this
        // Injects this application through applicationInjector().
        super.onCreate()
    }

    /**
     * The component's builder takes this application as the instance it injects.
     */
    override fun applicationInjector(): AndroidInjector<out BaseInjectingApplication> =
        DaggerAppComponent.builder().apply { application(this@LockApplication) }.build()

    /** WorkManager initialises itself on demand with this, so the injected workers can be built. */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        // Null until onCreate runs.
        private var instance: LockApplication? = null

        /** The device admin repository; null before the application is created. */
        @JvmStatic
        fun deviceAdminRepository(): DeviceAdminRepository? = instance?.let { DeviceAdminRepository.getOrCreate(it) }

        @JvmStatic
        fun applicationContext(): Context = instance!!.applicationContext

        @JvmStatic
        fun getContext(): Context = instance!!
    }
}
