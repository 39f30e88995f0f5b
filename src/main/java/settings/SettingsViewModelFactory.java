package settings;

import dagger.internal.Factory;

/**
 * Builds SettingsViewModel with no dependencies.
 */
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
  @Override
  public SettingsViewModel get() {
    // A new view model on every call.
    return new SettingsViewModel();
  }

  public static SettingsViewModelFactory create() {
    // One shared factory, built lazily by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();
  }
}
