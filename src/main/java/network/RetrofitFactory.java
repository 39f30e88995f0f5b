package network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<String> baseUrlProvider;
  private final Provider<GsonConverterFactory> converterFactoryProvider;
  private final Provider<OkHttpClient.Builder> okHttpClientProvider;

  public RetrofitFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<OkHttpClient.Builder> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each get() fetches the base URL, the converter factory and the client builder from their
    // providers again.
    return provideRetrofit(module, baseUrlProvider.get(), converterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<String> baseUrlProvider, Provider<GsonConverterFactory> converterFactoryProvider, Provider<OkHttpClient.Builder> okHttpClientProvider) {
    return new RetrofitFactory(module, baseUrlProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, String baseUrl, GsonConverterFactory converterFactory, OkHttpClient.Builder okHttpClient) {
    // The module takes the client before the converter, the reverse of this method's parameter
    // order; keep both orders matched when changing either.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, okHttpClient, converterFactory));
  }
}
