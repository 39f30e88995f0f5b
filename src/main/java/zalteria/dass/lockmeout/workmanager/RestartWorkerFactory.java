package zalteria.dass.lockmeout.workmanager;

import app.di.WorkerProvider;
import dagger.internal.Factory;

public final class RestartWorkerFactory implements Factory<WorkerProvider> {
  @Override
  public WorkerProvider get() {
    // RestartWorker needs nothing injected, so its constructor reference serves as the
    // WorkerProvider.
    return RestartWorker::new;
  }

  public static RestartWorkerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: the one shared instance is built on first use of create().
   */
  private static final class InstanceHolder {
    private static final RestartWorkerFactory INSTANCE = new RestartWorkerFactory();
  }
}
