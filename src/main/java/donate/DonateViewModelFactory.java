package donate;

import dagger.internal.Factory;

public final class DonateViewModelFactory implements Factory<DonateViewModel> {
  @Override
  public DonateViewModel get() {
    return new DonateViewModel();
  }

  /**
   * Every call returns the same factory; the holder class creates it once, lazily and
   * thread-safely, on first use.
   */
  public static DonateViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final DonateViewModelFactory INSTANCE = new DonateViewModelFactory();
  }
}
