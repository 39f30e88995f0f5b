package presentation.ui.baseclasses;

import androidx.lifecycle.ViewModelProvider;

/** Sets the injected viewModelFactory of BaseActivity (the members injector Dagger generates for it). */
public final class BaseActivityMembers {
  private BaseActivityMembers() {}

  /**
   * Must run before BaseActivity.onCreate reads viewModelFactory, or the lateinit access throws.
   */
  public static void injectViewModelFactory(BaseActivity<?, ?> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
