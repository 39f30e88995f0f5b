/*
 * Runs the app's main screen: a two-page pager for single and scheduled locks, an optional ad
 * banner, in-app update handling, purchases and the options menu. Purchases come from two sources.
 * The shared TimePickerViewModel's selectedItemEvent goes through purchaseSku, and the donate
 * fragment result goes through registerDonateListener. Both look up SkuDetails in MainViewModel
 * and call launchPurchaseFlow. Update records arrive through appUpdateState, where
 * observeUpdateState either rechecks the version or acts on the record, and onStart re-applies a
 * hard update. When the activity is started with action ACTION_START_LOCK, it schedules an
 * immediate lock from the stored duration.
 */
package zalteria.dass.lockmeout.presentation.ui.mainscreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.renritor.util.ContactHelper
import app.renritor.util.NotificationHelper
import app.renritor.util.PrefManager
import app.renritor.util.LockTimeValidator
import app.renritor.util.VersionInfo
import app.renritor.util.logException
import app.renritor.util.logWarning
import app.schedule2.ScheduleLockFragment
import billing.BillingManager
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateManager
import app.databinding.MainActivityBindingBase
import devicelock.SingleLockFragment
import donate.DonateDialog
import store.DurationStore
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import model.entity.AppUpdateEntity
import app.navigation.AppRestarter
import app.navigation.FragmentUtils
import pager.MainPagerAdapter
import premium.PremiumDialog
import presentation.ui.baseclasses.BaseNavActivity
import presentation.viewmodel.MainViewModel
import presentation.viewmodel.TimePickerViewModel
import scheduling.WorkScheduler
import billing.SkuRowData
import toast.ToastUtils
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.feedback.WebViewActivity
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity

class MainActivity : BaseNavActivity<MainActivityBindingBase, MainViewModel>(R.layout.activity_main),
    BillingManager.BillingListener {

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java
    override fun getVariableId(): Int = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logScreen("MAIN_SCREEN", this::class.java.simpleName)

        // Must be created before observeUpdateState, because the observer and onStart call it.
        // This activity is also its listener for onSkuDetailsLoaded and onUpdateDownloaded.
        billingManager = BillingManager(this, this)

        observeUpdateState()

        val adapter = MainPagerAdapter(
            this,
            mutableListOf(
                SingleLockFragment(),
                ScheduleLockFragment()
            )
        )
        binding.pager.adapter = adapter

        // Each tab's title is taken from titlesRelease by position, so the array needs an entry
        // for each of the two pages. The indicator and text colors are reapplied for every tab.
        TabLayoutMediator(binding.tabLayout, binding.pager, { tab, position ->
            tab.text = getTabTitle(position)
            binding.tabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    binding.tabLayout.context,
                    R.color.KMO_primary_light_blue
                )
            )
            binding.tabLayout.setTabTextColors(
                ContextCompat.getColor(binding.tabLayout.context, R.color.white),
                ContextCompat.getColor(binding.tabLayout.context, R.color.KMO_primary_light_blue)
            )
        }).attach()

        // Swiping is disabled, so the page changes only through the tabs.
        binding.pager.isUserInputEnabled = false

        setSupportActionBar(binding.toolbar)
        // Obtained with this activity as owner, so any ViewModelProvider on this activity that
        // asks for TimePickerViewModel gets this same instance.
        viewModel.sharedViewModel = ViewModelProvider(this, viewModelFactory).get(
            TimePickerViewModel::class.java
        )

        (viewModel.sharedViewModel as? TimePickerViewModel)?.selectedItemEvent?.observe(this) {
            purchaseSku(it)
        }

        // Ads are set up only while the saved flag is unset. They are muted, and the banner is
        // made visible only once an ad has loaded.
        if (!PrefManager.isSavedFlagSet(this)) {
            MobileAds.initialize(this)
            MobileAds.setAppVolume(0f)
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            binding.adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    binding.adView.visibility = View.VISIBLE
                    super.onAdLoaded()
                }
            }
        }

        // The stored duration is in minutes and is converted to milliseconds. Zero is rejected,
        // and so is anything above 23 hours (82,800,000 ms). For example, 90 minutes passes as
        // long as the conversion gives 5,400,000 ms, which schedules a lock from now to now +
        // 5,400,000. The early returns still call registerDonateListener, so the listener is
        // registered on every path.
        if (intent.action == "ACTION_START_LOCK") {
            val durationStore = DurationStore(this)
            val durationMinutes = durationStore.getDuration()
            val millis = LockTimeValidator.minutesToMillis(durationMinutes.toInt())
            if (millis == 0L) {
                ToastUtils.show(getString(R.string.cant_set_for_zero_min), this, Toast.LENGTH_LONG)
                registerDonateListener()
                return
            }
            if (millis > TimeUnit.HOURS.toMillis(23)) {
                ToastUtils.show(getString(R.string.max_duration_error), this, Toast.LENGTH_LONG)
                registerDonateListener()
                return
            }
            val now = System.currentTimeMillis()
            WorkScheduler.enqueueSingleLock(this, now, now + millis, noDelayPlease = true)
        }

        registerDonateListener()
    }

    /**
     * The launcher is registered once, at the first onStart; the permission is requested on every onStart.
     */
    private val launcher by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    private fun requestNotificationPermission() {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun onPermissionResult(isGranted: Boolean) {

    }


    /**
     * A null record calls handleUpdateInfo(null), which only rechecks the version when
     * notification permission is granted. A record dated more than one day before today goes to
     * handleUpdateInfo: three days ago gives 3 and goes there, while yesterday gives 1 and falls
     * through. In that case a newer latestVersion goes to handleDownloadedUpdate.
     */
    private fun observeUpdateState() {
        viewModel.appUpdateState.observe(this) { updateInfo ->
            updateInfo?.let {
                val daysBetween = ChronoUnit.DAYS.between(
                    LockTimeValidator.parseDateTime(updateInfo.time).toLocalDate(),
                    LocalDate.now()
                )
                if (daysBetween > 1) {
                    handleUpdateInfo(it)
                } else if (VersionInfo.currentVersion().toInt() < it.latestVersion) {
                    handleDownloadedUpdate(it)
                }
            } ?: handleUpdateInfo(null)
        }
    }

    /**
     * With notification permission the version is fetched again. Without it, the stored record is
     * acted on directly, and a null record does nothing.
     */
    private fun handleUpdateInfo(updateInfo: AppUpdateEntity?) {
        if (NotificationHelper.hasNotificationPermission(this)){
            viewModel.checkVersion()
        } else {
            updateInfo?.let { handleUpdateAvailable(it) }
        }
    }

    /**
     * The permission request runs on every start. The comparison with false skips the update step
     * when billingManager is null or an update is already running. Otherwise the current record is
     * re-applied, so an unfinished hard update starts again when the user returns.
     */
    override fun onStart() {
        super.onStart()
        requestNotificationPermission()
        if (billingManager?.isUpdateInProgress() == false) {
            viewModel.appUpdateState.value?.let { handleUpdateAvailable(it) }
        }
    }

    private fun handleUpdateAvailable(updateInfo: AppUpdateEntity) {
        // A forced update starts only when the current version is older than the latest and the
        // update is marked hard.
        if (VersionInfo.currentVersion().toInt() < updateInfo.latestVersion && updateInfo.hardUpdate) {
            billingManager?.startUpdate()
        }
    }

    /**
     * Unlike handleUpdateAvailable, this does not compare versions, because observeUpdateState has
     * already done so. A hard update takes priority over a soft one. A record with neither flag
     * does nothing.
     */
    private fun handleDownloadedUpdate(updateInfo: AppUpdateEntity) {
        if (updateInfo.hardUpdate) {
            billingManager?.startUpdate()
        } else if (updateInfo.softUpdate) {
            billingManager?.showDownloadProgress(0)
        }
    }

    private fun getTabTitle(position: Int): CharSequence {
        return resources.getStringArray(R.array.titlesRelease)[position]
    }

    /**
     * If no SkuDetails match the row, nothing happens.
     */
    private fun purchaseSku(skuRow: SkuRowData) {
        viewModel.findSkuDetailsForRow(skuRow)?.let { launchPurchaseFlow(it) }
    }

    override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
        viewModel.updateSkuDetails(skuDetailsList)
    }

    /**
     * The dialog is added only when the loaded SkuDetails contain the given sku. Otherwise an
     * error message is shown instead.
     */
    private fun showPurchaseFragment(sku: String, fragment: Fragment) {
        val skuDetails = viewModel.skuDetailsList.find { it.sku == sku }
        if (viewModel.skuDetailsList.isNotEmpty() && skuDetails != null) {
            AppRestarter.addFragmentIfAbsent(fragment, this, null, android.R.id.content, true)
        } else {
            showMessage(getString(R.string.error_purchase))
        }
    }

    override fun onBackPressed() {
        // Pops a fragment pushed through AppRestarter before letting the activity handle back.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        super.onBackPressed()
    }

    /**
     * The bundle's REQUEST_PREMIUM entry carries a sku. An absent entry or an unknown sku does
     * nothing.
     */
    private fun registerDonateListener() {
        supportFragmentManager.setFragmentResultListener("DONATE_REQUEST_KEY", this) { _, bundle ->
            bundle.getString("REQUEST_PREMIUM")?.let { sku ->
                viewModel.findSkuDetailsBySku(sku) ?. let { launchPurchaseFlow(it) }
            }
        }
    }

    /**
     * Looks for the donate dialog first and then the premium dialog, by their canonical class
     * names as tags. If either is present, the topmost back stack entry is popped synchronously.
     */
    override fun closeDialogs() {
        var fragment = FragmentUtils.findFragmentByTag(supportFragmentManager, DonateDialog::class.java.canonicalName)
        if (fragment == null) {
            fragment = FragmentUtils.findFragmentByTag(supportFragmentManager, PremiumDialog::class.java.canonicalName)
        }
        if (fragment != null) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun finish() {
        // finishAndRemoveTask finishes every activity in the task and removes the task from
        // recents, so every finish of this screen does the same.
        super.finishAndRemoveTask()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // setOptionalIconsVisible on the restricted MenuBuilder shows icons in the overflow menu.
        // The as? cast skips menus of any other type, and any exception is only logged.
        try {
            (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        } catch (e: Exception) {
            logWarning(e.localizedMessage ?: "")
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, including ids not listed here.
        when (item.itemId) {
            R.id.action_settings -> AppRestarter.showSettings(this, addToBackStack = true)
            R.id.action_contact -> ContactHelper.sendSupportEmail(this)
            R.id.action_donate -> showPurchaseFragment("major_premium", DonateDialog())
            R.id.action_premium -> showPurchaseFragment("awesome_purchase", PremiumDialog())
            // Opens the page in an app that can handle its URI when one resolves, and otherwise in
            // a custom tab. Any exception shows a generic message.
            R.id.action_fb_page -> {
                try {
                    val appIntent = Intent(Intent.ACTION_VIEW)
                    val pageUrl = ContactHelper.getFacebookPageURI(this)
                    appIntent.data = Uri.parse(pageUrl)
                    if (appIntent.resolveActivity(packageManager) != null) {
                        startActivity(appIntent)
                    } else {
                        val customTabsIntent = CustomTabsIntent.Builder().build()
                        customTabsIntent.launchUrl(this, Uri.parse(pageUrl))
                    }
                } catch (e: Exception) {
                    showMessage(getString(R.string.something_went_wrong))
                }
            }
            R.id.action_help -> startActivity(Intent(this, OnBoardingActivity::class.java ))
            R.id.action_feedback -> startActivity(Intent(this, WebViewActivity::class.java))
            R.id.action_rate -> {
                // The market: scheme targets the store app. There is no fallback, and a missing
                // handler is only printed.
                val uri = Uri.parse("market://details?id=$packageName")
                val applicationIntent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(applicationIntent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
        }
        return true
    }

    /**
     * The ad view's pause, resume and destroy follow the activity's lifecycle; these run even when
     * ads were never loaded.
     */
    override fun onPause() {
        super.onPause()
        binding.adView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.adView.destroy()
    }

    /**
     * BillingManager calls this after an update has downloaded. The snackbar stays until its
     * Restart action calls completeUpdate.
     */
    override fun onUpdateDownloaded(appUpdateManager: AppUpdateManager) {
        showUpdateSnackbar(appUpdateManager)
    }

    private fun showUpdateSnackbar(appUpdateManager: AppUpdateManager) {
        val snack = Snackbar.make(
            findViewById(R.id.toolbar),
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).setAction("Restart") { appUpdateManager.completeUpdate() }
        snack.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        // The styling reaches the snackbar's internal text view. Any failure is logged, and the
        // snackbar is still shown unstyled.
        try {
            val view = snack.view
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.DarkPrimaryColor))
            val textView = view.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
        } catch (e: Exception) {
            logException(screenTag, e)
        }
        snack.show()
    }
}
