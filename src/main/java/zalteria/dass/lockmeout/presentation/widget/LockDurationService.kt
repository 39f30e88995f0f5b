package zalteria.dass.lockmeout.presentation.widget

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.IBinder

import store.DurationStore

import logging.AppLogger

class LockDurationService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // Update the widget with the latest durations
        val durationStore = DurationStore(this@LockDurationService)
        val appWidgetManager = AppWidgetManager.getInstance(this@LockDurationService)

        // Widget ids passed by the caller, if any
        val appWidgetIds = intent?.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        val action = intent?.action

        // Reads the stored duration and writes it back unchanged.
        val lockDuration = durationStore.getDuration()
        durationStore.setDuration(lockDuration)
        AppLogger.forTag(SingleLockWidget.getTag()).log("LockDurationService onStartCommand")
        // Without widget ids in the intent no widget is refreshed.
        if (appWidgetIds != null) {
            SingleLockWidget.updateWidget(this, appWidgetManager, appWidgetIds)
            AppLogger.forTag(SingleLockWidget.getTag()).log(
                "LockDurationService onStartCommand and lockDuration is " + lockDuration.toString(),
            )
        }
        // The work is done, so the service stops; the default Service result is returned for this start.
        stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }
}
