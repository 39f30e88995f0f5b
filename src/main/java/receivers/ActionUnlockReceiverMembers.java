package receivers;

import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver;
import app.repository.RunningLockRepository;

/** Sets the injected runningLockRepository of ActionUnlockReceiver (the members injector Dagger generates for it). */
public final class ActionUnlockReceiverMembers {
  private ActionUnlockReceiverMembers() {}

  public static void injectRunningLockRepository(ActionUnlockReceiver instance, RunningLockRepository runningLockRepository) {
    // Plain field assignment; the receiver's runningLockRepository stays unset until injection
    // calls this.
    instance.runningLockRepository = runningLockRepository;
  }
}
