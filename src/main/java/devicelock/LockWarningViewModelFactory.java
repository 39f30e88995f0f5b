package devicelock;

import dagger.internal.Factory;

public final class LockWarningViewModelFactory implements Factory<LockWarningViewModel> {
  @Override
  public LockWarningViewModel get() {
    return new LockWarningViewModel();
  }

  public static LockWarningViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holds the single shared factory, made on the first create call; it keeps no state, so one
   * serves all.
   */
  private static final class InstanceHolder {
    private static final LockWarningViewModelFactory INSTANCE = new LockWarningViewModelFactory();
  }
}
