package scheduler

import app.renritor.util.logTagged

/** Tracks one boot's lock restore; [reset] closes it when the boot receiver is done. */
class BootLockScheduler {
    /**
     * Taken when the object is built, so the logged time runs from construction.
     */
    private val startedAt = System.currentTimeMillis()

    fun reset() {
        logTagged("BootLockScheduler", "Boot lock handling done after ${System.currentTimeMillis() - startedAt} ms")
    }
}
