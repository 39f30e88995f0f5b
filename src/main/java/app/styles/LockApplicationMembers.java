package app.styles;

import zalteria.dass.lockmeout.LockApplication;
import androidx.work.WorkerFactory;

/** Sets the injected workerFactory of LockApplication (the members injector Dagger generates for it). */
public final class LockApplicationMembers {
  private LockApplicationMembers() {}

  public static void injectWorkerFactory(LockApplication instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
