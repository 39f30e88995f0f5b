package presentation.viewmodel;

import dagger.internal.Factory;

public final class ToolbarViewModelFactory implements Factory<ToolbarViewModel> {
  @Override
  public ToolbarViewModel get() {
    return new ToolbarViewModel();
  }

  public static ToolbarViewModelFactory create() {
    // Always the same factory; the holder class creates it lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final ToolbarViewModelFactory INSTANCE = new ToolbarViewModelFactory();
  }
}
