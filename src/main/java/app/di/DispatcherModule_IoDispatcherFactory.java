package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unscoped: each get() calls the module again. The module returns the shared Dispatchers.IO object
 * rather than a new pool.
 */
public final class DispatcherModule_IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public DispatcherModule_IoDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static DispatcherModule_IoDispatcherFactory create(DispatcherModule module) {
    return new DispatcherModule_IoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(DispatcherModule instance) {
    // Dispatchers.IO is never null, so this check always passes.
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
