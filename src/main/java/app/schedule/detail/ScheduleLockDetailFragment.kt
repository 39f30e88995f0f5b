/*
 * Screen for creating or editing a schedule lock. onCreate attaches the activity-scoped
 * TimePickerViewModel, loads the profile named in the arguments or starts a new one, then
 * subscribes to the view model's events. Saving first requires an active device admin.
 * saveSchedule then validates and persists the lock, and the lock-saved event schedules the
 * recurring lock and restarts the app once scheduling completes. Deleting cancels the alarm and
 * removes the lock in edit mode, or simply restarts the app for a new profile. A banner ad is
 * loaded only while the saved flag is unset.
 */
package app.schedule.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.ScheduleEditBindingBase
import app.navigation.AppRestarter
import toast.ToastUtils
import app.renritor.util.DeviceInfo
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager
import app.renritor.util.StringUtils
import app.schedule.RecurringLockScheduler
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import model.entity.ScheduleLockEntity
import model.entity.WeekLockEntity
import presentation.ui.baseclasses.BaseFragment
import presentation.viewmodel.TimePickerViewModel
import presentation.viewmodel.ToolbarViewModel
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class ScheduleLockDetailFragment :
    BaseFragment<ScheduleEditBindingBase, ScheduleLockDetailViewModel>(R.layout.fragment_schedule_lock_detail) {

    /**
     * Scoped to this fragment, unlike the TimePickerViewModel in onCreate, which is scoped to the
     * activity and so outlives this fragment.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ToolbarViewModel::class.java)
    }

    override fun getViewModelClass() = ScheduleLockDetailViewModel::class.java

    override fun onResume() {
        super.onResume()
        // The ad view follows the fragment lifecycle: it resumes here and is destroyed in
        // onDestroy.
        viewBinding.adView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.adView.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel.updateToolbar(
            title = getString(R.string.schedule_title)
        )

        viewBinding.setToolbarViewModel(sharedViewModel)

        setupAdView()
    }

    override fun getBindingVariable() = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logScreenView("SCHEDULE_LOCK_DETAIL_SCREEN", ScheduleLockDetailFragment::class.java.simpleName)

        // This must run before observeViewModels, which casts sharedViewModel to
        // TimePickerViewModel. If there is no activity, the cast yields null and picker events go
        // unobserved.
        activity?.let { activity ->
            viewModel.sharedViewModel = ViewModelProvider(activity, viewModelFactory)
                .get(TimePickerViewModel::class.java)
        }

        // Bundle.getInt returns 0 when the key is absent, so any non-null arguments bundle loads
        // some profile. Only missing arguments start a new profile.
        arguments?.let { args ->
            val profileId = args.getInt("PROFILE_ID")
            viewModel.fetchScheduleLock(profileId)
        } ?: viewModel.resetToNewProfile()

        observeViewModels()
    }

    private fun onSaveClick(void: Void?) {
        // Without an active device admin nothing is saved; the user is sent to enable it instead.
        if (getLockManager().isAdminActive()) {
            activity?.let { activity ->
                DeviceInfo.hideKeyboard(activity, viewBinding.root)
            }
            saveSchedule()
        } else {
            requestDeviceAdmin()
        }
    }

    private fun onDeleteClick(void: Void?) {
        activity?.let { activity ->
            DeviceInfo.hideKeyboard(activity, viewBinding.root)
            finishProfileFlow(activity)
        }
    }

    private fun onTimeTypeSelected(timeType: Int?) {
        activity?.let { activity ->
            val timeMillis = when (timeType) {
                // Type 1 opens the picker on the start time; any other value opens it on the end
                // time. The type itself is passed on to the picker.
                1 -> viewModel.getCurrentProfile().startTimeMillis
                else -> viewModel.getCurrentProfile().endTimeMillis
            }
            AppRestarter.showTimePicker(activity, timeMillis, timeType!!)
        }
    }

    private fun onLockSaved(void: Void?) {
        activity?.let { activity ->
            scheduleLockAlarm(activity) {
                restartApp(activity)
            }
        }
    }

    private fun setupAdView() {
        if (!PrefManager.isSavedFlagSet(requireContext())) {
            val adRequest = AdRequest.Builder().build()
            viewBinding.adView.loadAd(adRequest)
            viewBinding.adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // The flag is checked again when the ad arrives, so a flag set during loading
                    // keeps the banner hidden.
                    if (!PrefManager.isSavedFlagSet(requireContext())) {
                        viewBinding.adView.visibility = View.VISIBLE
                        super.onAdLoaded()
                    }
                }
            })
        }
    }

    private fun logScheduleCreated(startTime: String, endTime: String) {
        val params = Bundle().apply {
            putString("ACTION", "SCHEDULE_LOCK_CREATED_ACTION")
            // The mode is a value such as "EDIT_PROFILE" or "NEW_PROFILE", as tested in
            // finishProfileFlow.
            putString("SCHEDULE_TYPE", viewModel.getModeData())
            putString(
                "SCHEDULE_PERIOD",
                "Starts:$startTime Ends:$endTime"
            )
        }
        logEvent("SCHEDULE_LOCK_DETAIL_SCREEN", params)
    }

    private fun saveSchedule() {
        val currentScheduleLock = viewModel.getCurrentProfile()

        // Validate lock duration
        if (currentScheduleLock.lockDurationMillis == 0L) {
            ToastUtils.showToast(getString(R.string.cant_set_for_zero_min), context, Toast.LENGTH_LONG)
            return
        }

        // Check if duration exceeds maximum allowed
        if (currentScheduleLock.lockDurationMillis > 82800000L) {
            ToastUtils.showToast(getString(R.string.max_duration_error), context, Toast.LENGTH_LONG)
            return
        }

        // Get the week data
        val weekData: WeekLockEntity? = viewBinding.layoutWeekViewNew.weekView.getWeekDataLocal()

        // Show scheduled message, only when there is a week to save
        if (weekData != null) ToastUtils.showDefaultToast(
            LockHelper.getScheduledMessage(
                currentScheduleLock.startTimeMillis,
                viewModel.getScheduleCalculator().formatDuration(currentScheduleLock.lockDurationMillis)
            ), activity
        )

        // Get the label text
        val labelText = viewBinding.labelEdit.text?.toString()

        weekData?.let {
            // Save the scheduled lock
            val scheduleLockEntity = ScheduleLockEntity(
                currentScheduleLock.profileId,
                currentScheduleLock.startTimeMillis,
                currentScheduleLock.endTimeMillis,
                currentScheduleLock.lockDurationMillis,
                currentScheduleLock.startTimeInHumanReadableFormat,
                currentScheduleLock.endTimeInHumanReadableFormat,
                weekData,
                true,
                false,
                if (StringUtils.isNullOrBlank(labelText)) getString(R.string.label_focus) else labelText!!
            )

            viewModel.saveScheduledLock(scheduleLockEntity)

            logScheduleCreated(
                currentScheduleLock.startTimeInHumanReadableFormat,
                currentScheduleLock.endTimeInHumanReadableFormat
            )

        } ?: showErrorToast()
    }

    private fun showErrorToast() {
        ToastUtils.showDefaultToast(getString(R.string.something_went_wrong), context)
    }

    private fun restartApp(activity: Activity) {
        AppRestarter.restartApp(activity as? FragmentActivity)
    }

    private fun scheduleLockAlarm(context: Context, callback: (() -> Unit)?) {
        val profile = viewModel.getCurrentProfile()
        // Reads the profile again after saving, so the start time and id match what saveSchedule
        // stored through the view model.
        RecurringLockScheduler.scheduleRecurringLock(context, profile.startTimeMillis, profile.profileId, callback)
    }

    private fun finishProfileFlow(activity: Activity) {
        // Any other mode does nothing. In edit mode the alarm is cancelled before removal, and the
        // restart waits for the lock-removed event.
        when (viewModel.getModeData()) {
            "EDIT_PROFILE" -> {
                val profileId = viewModel.getCurrentProfile().profileId
                LockHelper.cancelAlarm(activity, profileId)
                viewModel.removeScheduleLock(profileId)
            }

            "NEW_PROFILE" -> {
                restartApp(activity)
            }
        }
    }

    private fun toolbarViewModel() = sharedViewModel

    private fun observeViewModels() {
        viewModel.run {
            getSaveClickEvent().observe(this@ScheduleLockDetailFragment, ::onSaveClick)
            getDeleteClickEvent().observe(this@ScheduleLockDetailFragment, ::onDeleteClick)
            getSelectedTypeEvent().observe(this@ScheduleLockDetailFragment, ::onTimeTypeSelected)
            getLockSavedEvent().observe(this@ScheduleLockDetailFragment, ::onLockSaved)
            getLockRemovedEvent().observe(this@ScheduleLockDetailFragment, ::onLockRemoved)
        }

        toolbarViewModel().run {
            backEvent.observe(this@ScheduleLockDetailFragment, ::navigateBack)
        }

        (viewModel.sharedViewModel as? TimePickerViewModel)?.run {
            numberEvent?.observe(this@ScheduleLockDetailFragment, ::onStartTimePicked)
        }

        (viewModel.sharedViewModel as? TimePickerViewModel)?.run {
            resetEvent?.observe(this@ScheduleLockDetailFragment, ::onEndTimePicked)
        }
    }

    private fun onStartTimePicked(void: Void?) {
        // The current on-screen week and label are passed along so that applying a picked time
        // keeps these unsaved edits.
        val weekLockEntity = viewBinding.layoutWeekViewNew.weekView.getWeekDataLocal()
        val labelText = viewBinding.labelEdit.text.toString()
        viewModel.applyPickedStartTime(weekLockEntity, labelText)
    }

    private fun onEndTimePicked(void: Void?) {
        val weekLockEntity = viewBinding.layoutWeekViewNew.weekView.getWeekDataLocal()
        val labelText = viewBinding.labelEdit.text.toString()
        viewModel.applyPickedEndTime(weekLockEntity, labelText)
    }

    private fun onLockRemoved(void: Void?) {
        activity?.let { activity ->
            restartApp(activity)
        }
    }

    private fun navigateBack(void: Void?) {
        // The toolbar back event is routed to the activity's back handling.
        requireActivity().onBackPressed()
    }
}
