package network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides an OkHttpClient.Builder, not a client, so whoever receives it still has to build the
 * client.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The logging interceptor is fetched first and handed to the module, which decides how to
    // attach it.
    return provideOkHttpClientBuilder(module, httpLoggingInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new OkHttpClientFactory(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule instance, HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilder(httpLoggingInterceptor));
  }
}
