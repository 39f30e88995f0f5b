/*
 * Lets the user pick an hour and minute count, then, after a warning dialog and an optional
 * interstitial ad, schedules a one-off lock that runs from now for that span. Picker selections
 * set selectedHours and selectedMinutes and push a duration text to the view model. The view
 * model's warning event runs startLockNow, which either rejects a zero span or, while device admin
 * is active, adds LockWarningDialog. The dialog's result arrives through the
 * LOCK_CONFIRM_REQUEST_KEY listener, which shows a loaded interstitial first when the saved flag
 * is unset and then lets handleLockResult validate the span and enqueue the work. The running lock
 * record is cleared on create and again whenever resume finds device admin inactive.
 */
package devicelock

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentDeviceLockNewBinding
import app.renritor.util.LockTimeValidator
import app.renritor.util.PrefManager
import app.renritor.util.logFormatted
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import common.ActivityTracker
import app.navigation.AppRestarter
import toast.ToastUtils
import kotlinx.coroutines.launch
import adapters.PickerAdapter
import presentation.ui.baseclasses.BaseFragment
import scheduling.WorkScheduler
import wheel.MenuSpinner
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class SingleLockFragment : BaseFragment<FragmentDeviceLockNewBinding, SingleLockViewModel>(R.layout.fragment_device_lock_new) {

    /**
     * One dialog instance is kept for the fragment's life and handed to addFragmentIfAbsent each
     * time a lock is started.
     */
    private val lockWarningDialog = LockWarningDialog()

    /**
     * Built on first read; if the fragment has no context at that moment, the lazy value stays
     * null for good and setAdapter receives null. The first read happens in setupPickers, after
     * the view exists.
     */
    private val hoursAdapter by lazy {
        context?.let { ctx ->
            PickerAdapter(
                ctx,
                hoursList,
                scaleTextSize(resources.getDimension(R.dimen.sp18))
            )
        }
    }
    private val minutesAdapter by lazy {
        context?.let { PickerAdapter(it, minutesList, scaleTextSize(resources.getDimension(R.dimen.sp16))) }
    }

    /**
     * Both hold label strings from hourLabels and minuteLabels and are parsed with toInt whenever
     * a total is needed; starting at "0" means an untouched picker counts as zero.
     */
    private var selectedHours = "0"
    private var selectedMinutes = "0"


    private fun isMinutesZero() = selectedMinutes.toInt() == 0
    private fun isHoursZero() = selectedHours.toInt() == 0
    /**
     * The zero branch yields what the formula would anyway; otherwise hours times 60 plus minutes,
     * e.g. "02" and "15" give 135.
     */
    private fun getTotalMinutes() = if(isHoursZero() && isMinutesZero()) 0 else selectedHours.toInt() * 60 + selectedMinutes.toInt()


    /**
     * Clears any running lock record before the view exists and registers the warning observer
     * with the fragment itself as lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = SingleLockFragment::class.java.simpleName
        logScreenView("SINGLE_LOCK_SCREEN", name)
        observeWarnings()
        viewModel.removeLock()
    }

    private var interstitialAd : InterstitialAd? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->

            if (!PrefManager.isSavedFlagSet(ctx)) {
                val interstitialAdUnitID = resources.getString(R.string.full_screen_ad_unit_id)
                val interstitialAdRequest = AdRequest.Builder().build()
                InterstitialAd.load(ctx, interstitialAdUnitID, interstitialAdRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        logFormatted("InterstitialOnCreateSingleLock", "$adError")
                        // A null ad makes the confirm listener skip straight to handleLockResult.
                        interstitialAd = null
                    }

                    override fun onAdLoaded(loadedAd: InterstitialAd) {
                        logFormatted("InterstitialOnCreateSingleLock", "Ad was loaded.")
                        interstitialAd = loadedAd
                    }
                })
                val adRequest = AdRequest.Builder().build()
                viewBinding.adView.loadAd(adRequest)
                viewBinding.adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // The flag is read again when the banner arrives, so a flag set in the
                        // meantime keeps the banner hidden.
                        if (!PrefManager.isSavedFlagSet(ctx)) {
                            viewBinding.adView.visibility = View.VISIBLE
                            super.onAdLoaded()
                        }
                    }
                }
            }

        }
        // Pickers and the result listener are set up whether or not ads were requested.
        setupPickers()
        registerConfirmListener()
    }

    private fun observeWarnings() : Unit = viewModel.warningEvent.observe(this, ::onWarningEvent)

    /**
     * The event carries no data; the lock is attempted only while the fragment is attached to an
     * activity.
     */
    private fun onWarningEvent(aVoid: Void?) {
        if (activity != null) {
            startLockNow()
        }
    }

    /**
     * Logs the span as text, e.g. 135 becomes "135 minutes".
     */
    private fun logLockStarted(duration: Int) {
        val params = Bundle()
        params.putString("ACTION", "SINGLE_LOCK_STARTED_ACTION")
        params.putString("LOCK_DURATION", "$duration minutes")
        logEvent("SINGLE_LOCK_SCREEN", params)
    }


    override fun getBindingVariable() = BR.viewModel

    override fun getViewModelClass() = SingleLockViewModel::class.java




    /**
     * Runs when the warning dialog posts its result; the bundle goes unchanged to
     * handleLockResult, either at once or after the interstitial is dismissed or fails to show.
     * Once the ad shows, the field is cleared so the same ad is not shown again.
     */
    private fun registerConfirmListener() {
        setFragmentResultListener("LOCK_CONFIRM_REQUEST_KEY") { _, bundle ->
            activity?.let { act ->
                if (!PrefManager.isSavedFlagSet(requireContext()) && interstitialAd != null) {
                    MobileAds.initialize(requireContext())
                    MobileAds.setAppVolume(0f)
                    // requireContext() is cast to Activity, so this needs the fragment's context
                    // to be its hosting activity.
                    interstitialAd?.show(requireContext() as Activity)
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            logFormatted("InterstitialOnSingleLockClick", "Ad was Dismissed.")
                            super.onAdDismissedFullScreenContent()
                            interstitialAd = null
                            handleLockResult(act as AppCompatActivity, bundle)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            logFormatted("InterstitialOnSingleLockClick", "$adError")
                            handleLockResult(act as AppCompatActivity, bundle)
                        }

                        override fun onAdShowedFullScreenContent() {
                            logFormatted("InterstitialOnSingleLockClick", "Ad was Showed.")
                            super.onAdShowedFullScreenContent()
                            interstitialAd = null
                        }
                    }
                } else {
                    handleLockResult(act as AppCompatActivity, bundle)
                }
            }
        }
    }

    private fun onSnackbarDismissed(transientBottomBar: View) {}
    private fun setupPickers() {
        context?.let { ctx ->
            val hourDrawable = try {
                // Below API 23 the legacy loader is used; an exception from either path falls back
                // to the ic_timer_ring_1 drawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ToastUtils.getDrawableLegacy(R.drawable.ic_timer_ring_hour_exp, resources, ctx.theme)
                } else {
                    ToastUtils.getDrawableCompat(R.drawable.ic_timer_ring_hour_exp, resources, ctx.theme)
                }
            } catch (_: Exception) {
                ToastUtils.getDrawableCompat(R.drawable.ic_timer_ring_1, resources, ctx.theme)
            }
            val minuteDrawable = try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ToastUtils.getDrawableLegacy(R.drawable.ic_timer_ring_min_exp, resources, ctx.theme)
                } else {
                    ToastUtils.getDrawableCompat(R.drawable.ic_timer_ring_min_exp, resources, ctx.theme)
                }
            } catch (_: Exception) {
                ToastUtils.getDrawableCompat(R.drawable.ic_timer_ring_1, resources, ctx.theme)
            }
            viewBinding.hourMenu.setBackground(hourDrawable)
            viewBinding.minutesMenu.setBackground(minuteDrawable)
        }
        // The adapters display hoursList and minutesList, but a selected position is read from
        // hourLabels and minuteLabels, so each string array must match its label list in count and
        // order: 24 hours and 17 minutes.
        viewBinding.hourMenu.setAdapter(hoursAdapter)
        viewBinding.hourMenu.onMenuSelectedListener = object : MenuSpinner.OnMenuSelectedListener {
            override fun onMenuSelected(parent: MenuSpinner, view: View?, position: Int) {
                // Hour labels are zero-padded, e.g. position 7 gives "07", which toInt still reads
                // as 7.
                selectedHours = hourLabels[position]
                updateDurationHint()
            }
        }
        viewBinding.minutesMenu.setAdapter(minutesAdapter)
        viewBinding.minutesMenu.onMenuSelectedListener = object : MenuSpinner.OnMenuSelectedListener {
            override fun onMenuSelected(parent: MenuSpinner, view: View?, position: Int) {
                // Positions map to 0, 1, 2, 3, 4, 5, 10, …, 55, 59, so position 5 gives "5" and
                // position 16 gives "59".
                selectedMinutes = minuteLabels[position]
                updateDurationHint()
            }
        }
    }

    /**
     * Chooses one of four formats: 0 h 0 min shows the warning label, 2 h 0 min fills the
     * hours-only format with "02", 0 h 45 min fills the minutes-only format with "45", and any
     * other pair fills both.
     */
    private fun updateDurationHint() {
        when {
            getTotalMinutes() == 0 -> viewModel.setDuration(getString(R.string.label_lock_warning))
            isMinutesZero() -> viewModel.setDuration(String.format(getString(R.string.label_lock_duration_placeholder_hrs), selectedHours))
            isHoursZero() -> viewModel.setDuration(String.format(getString(R.string.label_lock_duration_placeholder_mins), selectedMinutes))
            else -> viewModel.setDuration(String.format(getString(R.string.label_lock_duration_placeholder), selectedHours, selectedMinutes))
        }
    }
    /**
     * A zero span shows a snackbar and stops; otherwise the dialog is added only while device
     * admin is active, and nothing happens here if it is not. The message fills hours, the hours
     * label, minutes and the minutes label in that order.
     */
    private fun startLockNow() {
        if (getTotalMinutes() == 0) {
            ToastUtils.showSnackbar(
                getString(R.string.cant_set_for_zero_min), viewBinding.rootLayout) { transientBottomBar -> onSnackbarDismissed(transientBottomBar) }!!
                .setActionTextColor(ContextCompat.getColor(viewBinding.rootLayout.context, R.color.PrimaryColor))
                .setBackgroundTint(ContextCompat.getColor(viewBinding.rootLayout.context, R.color.white))
                .setTextColor(ContextCompat.getColor(viewBinding.rootLayout.context, R.color.primaryColor_1))
        } else if (isDeviceAdminActive()) {
            val titleWarnMessage = getString(R.string.warning_lock_hr_min_txt)
            val warnMessage = String.format(titleWarnMessage, selectedHours, getString(R.string.label_hrs), selectedMinutes, getString(R.string.label_mins))
            lifecycleScope.launch {
                val bundle = Bundle()
                bundle.putString("EXTRA_WARN_MSG", warnMessage)
                // The dialog is placed over android.R.id.content with the message under
                // EXTRA_WARN_MSG; its answer comes back through registerConfirmListener.
                AppRestarter.addFragmentIfAbsent(
                    lockWarningDialog,
                    requireActivity(),
                    bundle,
                    android.R.id.content,
                    true
                )
            }
        }
    }



    /**
     * Acts only when RESULT_LOCK is true, and a missing key reads as false. The span is recomputed
     * from the pickers at this point, so it reflects their state when the result arrives.
     */
    private fun handleLockResult(hostActivity: AppCompatActivity, result : Bundle) {
        ActivityTracker.setActivity(hostActivity)
        if (result.getBoolean("RESULT_LOCK")) {
            val totalMinutes = getTotalMinutes()

            // If minutesToMillis converts at 60,000 per minute, 23:00 gives exactly 82,800,000 and
            // passes, while 23:05 gives 83,100,000 and is refused.
            val duration = LockTimeValidator.minutesToMillis(totalMinutes)
            when {
                duration == 0L -> {
                    ToastUtils.showToast(getString(R.string.cant_set_for_zero_min), hostActivity, Toast.LENGTH_LONG)
                }
                // Longest allowed lock is 23 hours.
                duration > 82800000L -> {
                    ToastUtils.showToast(getString(R.string.max_duration_error), hostActivity, Toast.LENGTH_LONG)
                }
                else -> {
                    val now = System.currentTimeMillis()
                    // The lock covers the interval from the current time to the current time plus
                    // duration; the logged minutes are read from the pickers again.
                    WorkScheduler.enqueueSingleLock(hostActivity, now, now + duration, noDelayPlease = true)
                    logLockStarted(getTotalMinutes())
                }
            }
        }
    }

    /**
     * Clears the running lock record when device admin is not active; onResume calls this, so
     * coming back to the screen after admin was turned off also clears it.
     */
    override fun onAdminActivated() {
        if (!getLockManager().isAdminActive()) {
            viewModel.removeLock()

        }
    }

    override fun onResume() {
        super.onResume()
        onAdminActivated()
        // The banner is resumed here and destroyed with the fragment's view.
        viewBinding.adView.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.adView.destroy()
    }

    /**
     * Filled from the string array on first read and reused afterwards; reading it needs
     * resources, so it must only be read while the fragment is attached.
     */
    private val hoursList = mutableListOf<String>()
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                field.addAll(resources.getStringArray(R.array.label_hours).toList())
                field
            }
        }
    /**
     * Holds "00" through "23", matched by position to the hours array.
     */
    private val hourLabels = mutableListOf<String>()
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                (0..23).forEach {field.add(it.toString().padStart(2, '0'))}
                field
            }
        }
    private val minutesList = mutableListOf<String>()
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                field.addAll(resources.getStringArray(R.array.label_minutes).toList())
                field
            }
        }
    // Minutes 0-4, every fifth minute and 59.
    private val minuteLabels = mutableListOf<String>()
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                (0..59).forEach {
                    // Seventeen values: five for 0 to 4, eleven multiples of 5 from 5 to 55, and
                    // 59; zero meets both tests but is added once.
                    if (it % 5 == 0 || it <= 4 || it == 59) {
                        field.add(it.toString())
                    }
                }
                field
            }
        }

}
