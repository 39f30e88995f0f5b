/*
 * Declares one method for launching an IntentSender with a request code; the implementation
 * decides how the launch happens.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Starts activities via intent senders.
 */
public interface IntentSenderStarter {
    /**
     * Parameters follow Activity.startIntentSenderForResult in order. SendIntentException is
     * thrown when the sender cannot be started.
     */
    void startIntentSender(
            IntentSender intentSender,
            int requestCode,
            Intent fillInIntent,
            int flagsMask,
            int flagsValues,
            int extraFlags,
            Bundle options)
            throws IntentSender.SendIntentException;
}
