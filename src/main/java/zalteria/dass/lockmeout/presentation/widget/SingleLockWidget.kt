/*
 * Draws the lock-duration home-screen widget from the shared DurationStore and clears that store
 * when the widgets are removed. updateWidget is called from onUpdate, and from LockDurationService
 * after the configure screen saves a duration. It reads the stored hours and minutes, writes their
 * total in minutes back as the duration, and pushes one RemoteViews to every given widget id.
 * Tapping the start button opens MainActivity with the ACTION_START_LOCK action through an
 * immutable PendingIntent.
 */
package zalteria.dass.lockmeout.presentation.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import store.DurationStore

import logging.AppLogger

import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

/**
 * Implementation of App Widget functionality.
 */
class SingleLockWidget : AppWidgetProvider() {
    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(
        context: Context,
        appWidgetIds: IntArray,
    ) {
        AppLogger.forTag(TAG).log("onDeleted")
        val store = DurationStore(context)
        // The store is shared by all widgets, so it is cleared only once no widget is left.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SingleLockWidget::class.java)).isEmpty())
            store.clear()
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetIds)
        }
    }

    companion object {
        fun getTag() = TAG

        private fun createLockPendingIntent(
            context: Context,
            duration: Long,
        ): PendingIntent {
            AppLogger.forTag(getTag()).log("Update AppWidget called current duration is $duration")
            val intent =
                Intent(context, MainActivity::class.java).apply {
                    action = "ACTION_START_LOCK"
                }
            // The request code and intent are the same for every call, so every widget's button
            // resolves to the same PendingIntent.
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        }

        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
        ) {
            val durationStore = DurationStore(context)
            AppLogger
                .forTag(getTag())
                .log("Update AppWidget called current duration is ${durationStore.getDuration()}")
            // Construct the RemoteViews object
            val views =
                RemoteViews(
                    context.packageName,
                    R.layout.widget_single_lock,
                )
            // Each value is shown with at least two digits: 5 becomes "05", while 12 stays "12".
            val hours = (durationStore.getHours().toString().padStart(2, '0'))
            val minutes = (durationStore.getMinutes().toString().padStart(2, '0'))
            // The duration is stored as a total in minutes: 1 hour 30 minutes gives 60 + 30 = 90,
            // and 0 hours 45 minutes gives 0 + 45 = 45.
            durationStore.setDuration(
                (if (durationStore.getHours() != 0) durationStore.getHours() * 60L else 0L) + durationStore.getMinutes(),
            )
            views.setTextViewText(R.id.tv_lock_duration_hrs, hours)
            views.setTextViewText(R.id.tv_lock_duration_min, minutes)
            views.setOnClickPendingIntent(R.id.btn_start_lock, createLockPendingIntent(context, durationStore.getDuration()))
            views.setInt(R.id.widget_layout, "setBackgroundResource", R.drawable.background)
            // Passing the whole id array applies the same views to each listed widget in one call.
            appWidgetManager.updateAppWidget(appWidgetIds, views)
        }

        private val TAG = SingleLockWidget::class.java.simpleName
    }
}
