package network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactoryProviderFactory implements Factory<GsonConverterFactory> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;

  public ConverterFactoryProviderFactory(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // Gson comes from its provider on each get(); whether it is shared depends on that provider.
    return provideConverterFactory(module, gsonProvider.get());
  }

  public static ConverterFactoryProviderFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new ConverterFactoryProviderFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideConverterFactory(NetworkModule instance, Gson gson) {
    // A null converter factory from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory(gson));
  }
}
