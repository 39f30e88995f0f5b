package receivers;

import zalteria.dass.lockmeout.presentation.receivers.BootReceiver;
import app.repository.RunningLockRepository;

/** Sets the injected runningLockRepo of BootReceiver (the members injector Dagger generates for it). */
public final class BootReceiverMembers {
  private BootReceiverMembers() {}

  public static void injectRunningLockRepo(BootReceiver instance, RunningLockRepository runningLockRepo) {
    // Assigns the field directly, so runningLockRepo must stay public on BootReceiver.
    instance.runningLockRepo = runningLockRepo;
  }
}
