package presentation.viewmodel;

import dagger.internal.Factory;

public final class TimePickerViewModelFactory implements Factory<TimePickerViewModel> {
  @Override
  public TimePickerViewModel get() {
    return new TimePickerViewModel();
  }

  public static TimePickerViewModelFactory create() {
    // Always the same factory; the holder class creates it lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final TimePickerViewModelFactory INSTANCE = new TimePickerViewModelFactory();
  }
}
