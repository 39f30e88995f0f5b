package receivers;

import zalteria.dass.lockmeout.presentation.receivers.AppUpdateReceiver;
import app.repository.ScheduleLockRepository;

/** Sets the injected scheduleLockRepository of AppUpdateReceiver (the members injector Dagger generates for it). */
public final class AppUpdateReceiverMembers {
  /**
   * No instances: only the static inject method is used.
   */
  private AppUpdateReceiverMembers() {}

  public static void injectScheduleLockRepository(AppUpdateReceiver instance, ScheduleLockRepository scheduleLockRepository) {
    // Assigns the field directly, so scheduleLockRepository must stay public on AppUpdateReceiver.
    instance.scheduleLockRepository = scheduleLockRepository;
  }
}
