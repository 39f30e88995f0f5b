package presentation.ui.baseclasses;

import androidx.lifecycle.ViewModelProvider;

/** Sets the injected viewModelFactory of BaseBindingDialogFragment (the members injector Dagger generates for it). */
public final class BaseDialogMembers {
  private BaseDialogMembers() {}

  /**
   * Runs during AndroidSupportInjection.inject in onAttach, before anything reads
   * viewModelFactory.
   */
  public static void injectViewModelFactory(BaseBindingDialogFragment<?> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
