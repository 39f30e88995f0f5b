package deviceadmin;

import dagger.internal.Factory;

public final class DeviceAdminViewModelFactory implements Factory<DeviceAdminViewModel> {
  @Override
  public DeviceAdminViewModel get() {
    return new DeviceAdminViewModel();
  }

  public static DeviceAdminViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holds the single shared factory, made on the first create call; it keeps no state, so one
   * serves every caller.
   */
  private static final class InstanceHolder {
    private static final DeviceAdminViewModelFactory INSTANCE = new DeviceAdminViewModelFactory();
  }
}
