package app.schedule2;

import app.repository.RunningLockRepository;
import app.repository.ScheduleLockRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the view model with its schedule repository, then injects its running-lock repository member. */
public final class ScheduleLockViewModelFactory implements Factory<ScheduleLockViewModel> {
  private final Provider<ScheduleLockRepository> scheduleLockRepositoryProvider;
  private final Provider<RunningLockRepository> runningLockRepositoryProvider;

  public ScheduleLockViewModelFactory(
      Provider<ScheduleLockRepository> scheduleLockRepositoryProvider,
      Provider<RunningLockRepository> runningLockRepositoryProvider) {
    this.scheduleLockRepositoryProvider = scheduleLockRepositoryProvider;
    this.runningLockRepositoryProvider = runningLockRepositoryProvider;
  }

  @Override
  public ScheduleLockViewModel get() {
    ScheduleLockViewModel instance = new ScheduleLockViewModel(scheduleLockRepositoryProvider.get());
    instance.setRunningLockRepository(runningLockRepositoryProvider.get());
    return instance;
  }

  public static ScheduleLockViewModelFactory create(
      Provider<ScheduleLockRepository> scheduleLockRepositoryProvider,
      Provider<RunningLockRepository> runningLockRepositoryProvider) {
    return new ScheduleLockViewModelFactory(
        scheduleLockRepositoryProvider, runningLockRepositoryProvider);
  }
}
