package zalteria.dass.lockmeout.presentation.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import store.DurationStore

import com.akexorcist.snaptimepicker.SnapTimePickerDialog

import zalteria.dass.lockmeout.R

class SingleLockWidgetConfigureActivity : AppCompatActivity() {

    private var appWidgetId = 0
    private val durationStoreLazy = lazy { DurationStore(this) }
    private val durationStore: DurationStore
        get() = durationStoreLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the view layout resource
        setContentView(R.layout.activity_single_lock_widget_configure)

        // Show the time picker dialog, or take the one restored after a recreation; a picked
        // duration is saved and the widgets are updated.
        val fragmentManager: FragmentManager = supportFragmentManager
        val dialog = fragmentManager.findFragmentByTag("SnapTimePickerDialog") as? SnapTimePickerDialog ?: SnapTimePickerDialog.Builder()
            .apply {
                setTitle(R.string.label_lock_duration)
                setThemeColor(R.color.PrimaryTextColor)
            }
            .build()


        dialog.apply {
            // Only a picked time saves the duration and ends with RESULT_OK; otherwise the
            // RESULT_CANCELED set below stands.
            dialog.setListener { hours, minutes ->
                saveDuration(hours, minutes)
            }

            if (!dialog.isAdded) fragmentManager.beginTransaction().add(dialog, "SnapTimePickerDialog").commit()
        }

        // Find the widget id from the intent.
        intent.extras?.let { extras ->
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        // Cancelled unless a duration is picked.
        setResult(Activity.RESULT_CANCELED)
    }

    private fun saveDuration(hours: Int, minutes: Int) {
        durationStore.setHours(hours)
        durationStore.setMinutes(minutes)
        finishWithResult()
    }

    private fun finishWithResult() {
        val context = this
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = android.content.ComponentName(context, SingleLockWidget::class.java)
        // Refreshes every widget of this provider, not just the one being set up, because the
        // duration store is shared: LockDurationService updates the widgets it is given.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        startService(Intent(context, LockDurationService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds))
        val resultValue = Intent().apply {
            // The host needs the widget id in the result to accept the new widget.
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
