package network;

import app.update.api.AppUpdateApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AppUpdateApiFactory implements Factory<AppUpdateApi> {
  private final AppUpdateModule module;
  private final Provider<Retrofit> retrofitProvider;

  public AppUpdateApiFactory(AppUpdateModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppUpdateApi get() {
    // Each get() asks the provider for a Retrofit again.
    return createAppUpdateApi(module, retrofitProvider.get());
  }

  public static AppUpdateApiFactory create(AppUpdateModule module, Provider<Retrofit> retrofitProvider) {
    return new AppUpdateApiFactory(module, retrofitProvider);
  }

  public static AppUpdateApi createAppUpdateApi(AppUpdateModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null AppUpdateApi gets past here.
    return Preconditions.checkNotNullFromProvides(instance.createAppUpdateApi(retrofit));
  }
}
