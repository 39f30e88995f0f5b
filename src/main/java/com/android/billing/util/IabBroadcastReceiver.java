package com.android.billing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that forwards every received broadcast to its {@link BroadcastListener},
 * if one is set.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    private BroadcastListener listener;

    /**
     * Handler interface for those that want notification of received broadcast intents.
     */
    public interface BroadcastListener {
        /**
         * To be called when we receive a broadcast intent.
         */
        public void onBroadcastReceived();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is optional and may be unset, so a broadcast with no listener is dropped
        // without effect.
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}
