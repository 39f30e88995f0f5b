package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.renritor.util.logTagged

/** The keep-alive service's receiver for screen-on and unlock events: it records them in the log. */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only logs; a null action prints as "null".
        logTagged("ScreenReceiver", "Screen event ${intent.action}")
    }
}
