package network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProviderFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonProviderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonProviderFactory create(NetworkModule module) {
    return new GsonProviderFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    // Needs nothing but the module; a null Gson from provideGson throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
