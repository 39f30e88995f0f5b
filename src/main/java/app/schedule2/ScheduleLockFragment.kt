/*
 * Shows the list of schedule locks and sends the user to the detail screen to add or edit one. On
 * creation it links its view model to a time-picker view model scoped to the activity. It then
 * subscribes to the list, open-profile and switched-off events, and asks the view model to clear
 * the running lock and recheck alarms for periodic locks. Once the view exists, it loads a banner
 * ad unless a stored flag is set, limits the add button by purchase flags and list size, and adds
 * spacing between rows. Switching a schedule off cancels its alarm and its scheduled work under
 * the same id.
 */
package app.schedule2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import presentation.ui.baseclasses.BaseFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import app.databinding.SchedulePageBinding
import model.entity.ScheduleLockEntity
import app.navigation.AppRestarter
import presentation.viewmodel.TimePickerViewModel
import toast.ToastUtils
import app.renritor.util.DeviceInfo
import app.renritor.util.LockHelper
import app.renritor.util.PrefManager
import scheduling.WorkScheduler
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class ScheduleLockFragment :
    BaseFragment<SchedulePageBinding, ScheduleLockViewModel>(R.layout.fragment_schedule_lock) {

    override fun getBindingVariable(): Int = BR.viewModel
    override fun getViewModelClass(): Class<ScheduleLockViewModel> = ScheduleLockViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdsAndList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenView("SCHEDULE_LOCK_SCREEN", ScheduleLockFragment::class.java.simpleName)

        // Obtained from the activity's store, so fragments of the same activity share this one
        // instance.
        viewModel.sharedViewModel =
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[TimePickerViewModel::class.java]


        viewModel.openProfileEvent.observe(this, ::openProfileScreen)
        viewModel.scheduleLocks.observe(this) { onSchedulesChanged(it) }
        viewModel.switchedOffEvent.observe(this) { onScheduleSwitchedOff(it) }

        viewModel.removeRunningLock()
        viewModel.checkAlarmsForAllPeriodicLocks(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.adView.destroy()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.adView.resume()
    }

    private fun setupAdsAndList() {
        // When the flag is already set, no ad request is made at all.
        if (!PrefManager.isSavedFlagSet(requireContext())) {
            val adRequest = AdRequest.Builder().build()
            viewBinding.adView.loadAd(adRequest)
            viewBinding.adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Checked again on arrival because the flag may have been set while the ad was
                    // loading; only if it is still unset is the banner shown.
                    if (!PrefManager.isSavedFlagSet(requireContext())) {
                        viewBinding.adView.visibility = View.VISIBLE
                        super.onAdLoaded()
                    }
                }
            }
        }
        viewBinding.layoutBtnSchedule.root.setOnClickListener {
            // Unlimited devices skip this check. Otherwise adding is refused only when all three
            // hold: no awesome_purchase flag, canAddSchedule is false, and at least two items
            // exist. For example, no flags and 2 items is refused; a premium flag and 3 items is
            // allowed; a premium flag and 4 items is refused; 0 or 1 items is always allowed.
            if (!DeviceInfo.isUnlimited()) {
                if (!hasAwesomePurchase(it.context) && !canAddSchedule(it.context) && viewModel.items.size >= 2) {
                    ToastUtils.showToast(
                        getString(R.string.msg_support_us),
                        context
                    )
                    return@setOnClickListener
                }
            }
            // The add button passes no bundle, so no profile id reaches the detail screen, unlike
            // openProfileScreen which passes one.
            showScheduleDetail(null)
        }
        viewBinding.scheduleList.addItemDecoration(
            SeparatorItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp0),
                resources.getDimensionPixelSize(R.dimen.dp2)
            )
        )
    }

    /**
     * True only with either premium flag and fewer than four items, so premium holders can add
     * until the list reaches four.
     */
    private fun canAddSchedule(context: Context): Boolean =
        (PrefManager.hasFlag(context, "major_premium") || PrefManager.hasFlag(
            context,
            "premiumsub"
        ))
                && viewModel.items.size < 4

    private fun hasAwesomePurchase(context: Context): Boolean =
        PrefManager.hasFlag(context, "awesome_purchase")

    private fun showScheduleDetail(bundle: Bundle?) {
        activity?.let {
            AppRestarter.showScheduleLockDetail(it, bundle, addToBackStack = true)
        }
    }

    private fun openProfileScreen(item: Void?) {
        val bundle = Bundle()
        // The event carries no value, so the id is read from viewModel.selectedId at the moment
        // the event fires.
        bundle.putInt("PROFILE_ID", viewModel.selectedId)
        showScheduleDetail(bundle)
    }

    private fun onSchedulesChanged(list: List<ScheduleLockEntity>) {
        viewModel.updateItems(list)
    }

    private fun onScheduleSwitchedOff(profileId: Int) {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.let { cancelScheduledLock(it, profileId) }
    }

    /**
     * Switching a schedule off cancels the alarm and the scheduled work for that id.
     */
    private fun cancelScheduledLock(context: Activity, id: Int) {
        LockHelper.cancelAlarm(context, id)
        WorkScheduler.cancelScheduledLock(context, id)
    }
}
