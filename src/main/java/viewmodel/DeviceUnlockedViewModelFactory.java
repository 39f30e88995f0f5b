package viewmodel;

import dagger.internal.Factory;

/**
 * Builds DeviceUnlockedViewModel with no dependencies; the LiveData starts empty.
 */
public final class DeviceUnlockedViewModelFactory implements Factory<DeviceUnlockedViewModel> {
  @Override
  public DeviceUnlockedViewModel get() {
    return new DeviceUnlockedViewModel();
  }

  public static DeviceUnlockedViewModelFactory create() {
    // One shared factory, built lazily by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final DeviceUnlockedViewModelFactory INSTANCE = new DeviceUnlockedViewModelFactory();
  }
}
