package presentation.ui.baseclasses;

import androidx.lifecycle.ViewModelProvider;

/** Sets the injected viewModelFactory of BaseFragment (the members injector Dagger generates for it). */
public final class BaseFragmentMembers {
  private BaseFragmentMembers() {}

  /**
   * BaseFragment's viewModelFactory stays unset until injection calls this.
   */
  public static void injectViewModelFactory(BaseFragment<?, ?> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
