package app.schedule.detail;

import app.update.data.ScheduleLockRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScheduleLockDetailViewModelFactory implements Factory<ScheduleLockDetailViewModel> {
  private final Provider<ScheduleLockRepositoryImpl> scheduleLockRepositoryProvider;

  public ScheduleLockDetailViewModelFactory(Provider<ScheduleLockRepositoryImpl> scheduleLockRepositoryProvider) {
    this.scheduleLockRepositoryProvider = scheduleLockRepositoryProvider;
  }

  @Override
  public ScheduleLockDetailViewModel get() {
    return newInstance(scheduleLockRepositoryProvider.get());
  }

  public static ScheduleLockDetailViewModelFactory create(Provider<ScheduleLockRepositoryImpl> scheduleLockRepositoryProvider) {
    return new ScheduleLockDetailViewModelFactory(scheduleLockRepositoryProvider);
  }

  public static ScheduleLockDetailViewModel newInstance(ScheduleLockRepositoryImpl scheduleLockRepository) {
    return new ScheduleLockDetailViewModel(scheduleLockRepository);
  }
}
