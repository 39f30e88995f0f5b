package faq;

import dagger.internal.Factory;

public final class FaqViewModelFactory implements Factory<FaqViewModel> {
  @Override
  public FaqViewModel get() {
    return new FaqViewModel();
  }

  /**
   * One shared instance, created lazily by the holder class on first call.
   */
  public static FaqViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final FaqViewModelFactory INSTANCE = new FaqViewModelFactory();
  }
}
