package receivers;

import zalteria.dass.lockmeout.presentation.receivers.BootReceiverPeriodicSetter;
import app.repository.ScheduleLockRepository;

/** Sets the injected scheduleLockRepo of BootReceiverPeriodicSetter (the members injector Dagger generates for it). */
public final class BootReceiverPeriodicSetterMembers {
  private BootReceiverPeriodicSetterMembers() {}

  public static void injectScheduleLockRepo(BootReceiverPeriodicSetter instance, ScheduleLockRepository scheduleLockRepo) {
    // Assigns the field directly, so scheduleLockRepo must stay public on
    // BootReceiverPeriodicSetter.
    instance.scheduleLockRepo = scheduleLockRepo;
  }
}
