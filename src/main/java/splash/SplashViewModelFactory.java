package splash;

import dagger.internal.Factory;

/**
 * Builds SplashViewModel with no dependencies.
 */
public final class SplashViewModelFactory implements Factory<SplashViewModel> {
  @Override
  public SplashViewModel get() {
    return new SplashViewModel();
  }

  public static SplashViewModelFactory create() {
    // One shared factory, built lazily by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();
  }
}
