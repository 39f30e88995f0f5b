package app.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
class DispatcherModule {

    /**
     * Dispatchers.IO is the shared pool meant for blocking calls such as database and file access.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * The workers take this as their mainDispatcher: BaseLockWorker registers the unlock receiver,
     * posts to a main-looper Handler and shows toasts in it, so it is the main thread's.
     */
    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
