package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unscoped: each get() calls the module again. The module returns the shared Dispatchers.Main
 * object, so nothing new is created.
 */
public final class DispatcherModule_DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public DispatcherModule_DefaultDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher(module);
  }

  public static DispatcherModule_DefaultDispatcherFactory create(DispatcherModule module) {
    return new DispatcherModule_DefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultDispatcher(DispatcherModule instance) {
    // Dispatchers.Main is never null, so this check always passes.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }
}
