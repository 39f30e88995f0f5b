package app.injection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Injects this {@link BroadcastReceiver} using the {@link ComponentInjector} whenever a broadcast
 * is received.
 */
public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses must call super.onReceive before using injected members; injection repeats on
        // every broadcast.
        ComponentInjector.injectBroadcastReceiver(this, context);
    }
}
