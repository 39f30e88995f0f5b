package state

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** What the keep-alive service leaves behind: its notification (id 1023). */
object ServiceStateManager {
    fun clearState(context: Context) {
        // Cancelling an id with no notification showing does nothing.
        NotificationManagerCompat.from(context).cancel(1023)
    }
}
