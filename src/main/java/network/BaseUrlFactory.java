package network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final BaseUrlProvider module;

  public BaseUrlFactory(BaseUrlProvider module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getBaseUrl(module);
  }

  public static BaseUrlFactory create(BaseUrlProvider module) {
    return new BaseUrlFactory(module);
  }

  public static String getBaseUrl(BaseUrlProvider instance) {
    // A null base URL from the module fails here with a NullPointerException rather than later in
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.getBaseUrl());
  }
}
