package app.schedule2

import android.content.Context
import androidx.annotation.StringRes
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.renritor.util.LockHelper
import app.navigation.SingleLiveEvent
import app.renritor.util.logTagged
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import app.repository.RunningLockRepository
import app.repository.ScheduleLockRepository
import presentation.ui.baseclasses.BaseViewModel
import handler.CallActionHandler
import com.github.angads25.toggle.interfaces.OnToggledListener as OnToggleListener
import scheduling.WorkScheduler
import app.schedule.RecurringLockScheduler
import zalteria.dass.lockmeout.LockApplication
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class ScheduleLockViewModel(
    private val scheduleLockRepository: ScheduleLockRepository
) : BaseViewModel() {
    /**
     * Must be assigned before use except in removeRunningLock, which checks first.
     */
    lateinit var runningLockRepository: RunningLockRepository

    private val logTag = ScheduleLockViewModel::class.java.simpleName

    val openProfileEvent = SingleLiveEvent<Void>()
    val switchedOffEvent = SingleLiveEvent<Int>()

    /** All scheduled locks observed from the data layer. */
    val scheduleLocks: LiveData<List<ScheduleLockEntity>> = scheduleLockRepository.observeScheduleLocks()

    /** Observable list of adapter items (schedule locks or the empty-view marker). */
    val items = ObservableArrayList<Any>()

    /** Binding configuration for the adapter's list items. */
    val itemBinding = OnItemBindClass<Any>()
        .map(ScheduleLockEntity::class.java, ::bindScheduleLock)
        .map(String::class.java, ::bindEmptyView)

    var selectedId = 0

    /** Renders a schedule-lock row: clear/select action, week days and the active toggle. */
    private fun bindScheduleLock(itemBinding: ItemBinding<Any>, position: Int, item: ScheduleLockEntity) {
        itemBinding.clearExtras()
            .set(BR.scheduleProfile, R.layout.layout_item_schedule_lock)
            .bindExtra(BR.clickListener, CallActionHandler { it: ScheduleLockEntity ->
                selectedId = it.profileId
                // selectedId must be set before the event fires, because observers read it when
                // handling openProfileEvent.
                openProfileEvent.call()
            })
            .bindExtra(
                BR.data,
                WeekData(
                    createDayItems(item.weekLockEntity),
                    createDayItemBinding(item.enabledStatus)
                )
            )
            .bindExtra(BR.enableListener, toggleListener)
    }

    /** Renders the empty-state placeholder item. */
    private fun bindEmptyView(itemBinding: ItemBinding<Any>, position: Int, item: String) {
        itemBinding.clearExtras().set(BR.emptyText, R.layout.layout_item_empty_view_new)
    }

    /** Builds the observable list of week-day rows from a [WeekLockEntity]. */
    private fun createDayItems(week: WeekLockEntity): ObservableArrayList<DayData> {
        // A new list is built per bind, so each row gets its own day items; the order runs from
        // Sunday to Saturday.
        val items = ObservableArrayList<DayData>()
        items.add(DayData(R.string.label_sun, week.sunday))
        items.add(DayData(R.string.label_mon, week.monday))
        items.add(DayData(R.string.label_tue, week.tuesday))
        items.add(DayData(R.string.label_wed, week.wednesday))
        items.add(DayData(R.string.label_thu, week.thursday))
        items.add(DayData(R.string.label_fri, week.friday))
        items.add(DayData(R.string.label_sat, week.saturday))
        return items
    }

    /** Updates the [items] list, adding an empty marker when no locks exist. */
    fun updateItems(list: List<ScheduleLockEntity>?) {
        // The list is rebuilt in full on every update, so no stale rows remain.
        items.clear()
        list?.let {
            it.forEach { t ->
                items.add(t)
            }
        }
        // An empty or null list still yields one String item, so the adapter renders the empty
        // view through the String mapping.
        if (items.size == 0) {
            // The text is never shown; only its String type selects the empty-view layout.
            items.add("empty")
        }
    }

    /** Week row data: the day items and the binding used to render them. */
    data class WeekData(val items: ObservableArrayList<DayData>, val itemBinding: ItemBinding<DayData>)

    // Simple Day Data to display day checkbox
    data class DayData(@StringRes val textRes: Int, val isSelected: Boolean)

    /** Logs whether the repeating alarm and the periodic worker are running for each scheduled lock. */
    fun checkAlarmsForAllPeriodicLocks(context: Context) {
        viewModelScope.launch {
            // A null result from the repository falls through to the failure log, while an empty
            // list logs nothing.
            scheduleLockRepository.getAllScheduleLocks()?.let {
                it.forEach { item ->
                    logTagged(
                        logTag,
                        "Alarm running status for profile id: " + item.profileId + "  is : " + LockHelper.isAlarmScheduled(context,
                            item.profileId) + "  Scheduled worker status is : " + WorkScheduler.isScheduleLockRunning(
                            context,
                            item.profileId
                        )
                    )
                }
            } ?: kotlin.run {
                logTagged(logTag, "Unable to fetch all scheduled locks")
            }
        }
    }

    /** Creates the per-day item binding for the surrounding [isWeekEnabled] state. */
    private fun createDayItemBinding(isWeekEnabled: Boolean): ItemBinding<DayData> {
        // The week's enabled state is passed to every day cell, so a disabled week renders all its
        // days the same way.
        return ItemBinding.of<DayData>(BR.dayData, R.layout.layout_item_day_view)
            .bindExtra(BR.hasLockEnabled, isWeekEnabled)
    }

    /** Handles enable/disable toggles per schedule lock item. */
    private val toggleListener = OnToggleListener { switchView, isChecked ->
        (switchView?.tag as? Int)?.let {
            updateScheduleLockToggle(it, isChecked)
            // Only a switch turned off emits its profile id; turning one on updates storage without
            // any UI event.
            if (!isChecked) switchedOffEvent.value = it
        }
    }

    /** Updates the enabled/running status of a single schedule lock row. */
    private fun updateScheduleLockToggle(profileId: Int, isEnabled: Boolean) {
        // The fetch and the update each run in their own goAsync block, so the save starts only
        // after the lookup finds the row.
        goAsync {
            scheduleLockRepository.getScheduleLock(profileId)?.also {
                // Toggling always resets runningStatus to false, so a lock that is re-enabled is
                // not treated as already running.
                updateScheduleLock(it.copy(enabledStatus = isEnabled, runningStatus = false))
                // A schedule switched back on is scheduled again from its start time.
                if (isEnabled) RecurringLockScheduler.scheduleRecurringLock(LockApplication.applicationContext(), it.startTimeMillis, profileId)
            } ?: logTagged(logTag, "Unable to fetch schedule data for profileId $profileId")
        }
    }

    /** Persists an updated schedule lock to the repository. */
    private fun updateScheduleLock(scheduleLock: ScheduleLockEntity) {
        goAsync {
            scheduleLockRepository.updateScheduleLock(scheduleLock)?.also {
                logTagged(logTag, "Profile : $scheduleLock was saved successfully ")
            } ?: run {
                logTagged(logTag, "Unable to update schedule lock for profile $scheduleLock")
            }
        }
    }

    /** Clears the currently running lock from the running-lock repository. */
    fun removeRunningLock() {
        // The repository is injected late; when it was never set the call does nothing instead of
        // throwing.
        if (::runningLockRepository.isInitialized) {
            viewModelScope.launch {
                runningLockRepository.clearRunningLock()
            }
        }
    }
}
