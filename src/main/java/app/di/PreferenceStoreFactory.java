package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.PreferenceStore;
import zalteria.dass.lockmeout.LockApplication;

/**
 * Unscoped: each get() constructs a new PreferenceStore around the application from the provider.
 */
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final RepositoryModule module;
  private final Provider<LockApplication> applicationProvider;

  public PreferenceStoreFactory(RepositoryModule module, Provider<LockApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferenceStore get() {
    return provide(module, applicationProvider.get());
  }

  public static PreferenceStoreFactory create(RepositoryModule module, Provider<LockApplication> applicationProvider) {
    return new PreferenceStoreFactory(module, applicationProvider);
  }

  public static PreferenceStore provide(RepositoryModule instance, LockApplication application) {
    // Throws NullPointerException if the module returns null. A Kotlin non-null return type makes
    // that impossible in practice.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceStore(application));
  }
}
