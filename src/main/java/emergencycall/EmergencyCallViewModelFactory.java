package emergencycall;

import dagger.internal.Factory;
import javax.inject.Provider;
import preferences.PreferenceStore;

public final class EmergencyCallViewModelFactory implements Factory<EmergencyCallViewModel> {
  private final Provider<PreferenceStore> preferencesProvider;

  public EmergencyCallViewModelFactory(Provider<PreferenceStore> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EmergencyCallViewModel get() {
    // Each get() asks the provider for a PreferenceStore again.
    return newInstance(preferencesProvider.get());
  }

  public static EmergencyCallViewModelFactory create(Provider<PreferenceStore> preferencesProvider) {
    return new EmergencyCallViewModelFactory(preferencesProvider);
  }

  /**
   * Builds the view model from a store the caller already has, without a provider.
   */
  public static EmergencyCallViewModel newInstance(PreferenceStore preferences) {
    return new EmergencyCallViewModel(preferences);
  }
}
