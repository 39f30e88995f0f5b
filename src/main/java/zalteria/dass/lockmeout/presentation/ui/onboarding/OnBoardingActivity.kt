package zalteria.dass.lockmeout.presentation.ui.onboarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.databinding.OnboardingBinding
import app.factory.ActionListener
import app.factory.EventViewModel
import app.renritor.util.PrefManager

import deviceadmin.DeviceAdminFragment

import permission.PermissionFragment

import pager.MainPagerAdapter

import presentation.ui.baseclasses.BaseActivity

import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity

import app.ui.feature.ScheduleLockFragment as ExplainFragment
import app.ui.feature.SingleLockFragment as IntroFragment

class OnBoardingActivity :
    BaseActivity<OnboardingBinding, EventViewModel>(
        R.layout.activity_onboarding,
    ), ActionListener {
    /**
     * Mirrors the pager position; written only by the page callback, so it stays 0 until the first
     * onPageSelected.
     */
    private var currentPage = 0

    /**
     * Set through onPermissionsChanged; before any call the label logic treats permissions as not
     * granted.
     */
    private var permissionsGranted = false

    override fun getVariableId(): Int = BR.viewModel

    override fun getViewModelClass(): Class<EventViewModel> = EventViewModel::class.java

    /**
     * The permission page exists only from API 23 (M), so the page count is 4 there and 3 below;
     * button labels and the last-page check depend on this count.
     */
    @get:JvmName("fragmentList")
    private val fragments by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            listOf(
                IntroFragment(),
                ExplainFragment(),
                DeviceAdminFragment(),
                PermissionFragment(),
            )
        } else {
            listOf(IntroFragment(), ExplainFragment(), DeviceAdminFragment())
        }
    }

    private fun getFragments(): List<Fragment> = fragments

    /**
     * Navigates to the specified pager index using binding.
     * @param index Index of the page to scroll to.
     */
    private fun navigateToPage(index: Int) {
        binding.pager.setCurrentItem(index, true)
    }

    /**
     * Handles click on the Skip/previous control.
     * @param unused Unused Void parameter.
     */
    private fun onPreviousClicked(unused: Void?) {
        val adapter: RecyclerView.Adapter<*>? = binding.pager.adapter
        if (adapter != null) {
            // Does nothing on the first page, so the pager is never asked for index -1.
            if (currentPage - 1 >= 0) {
                navigateToPage(binding.pager.currentItem - 1)
            }
        }
    }

    /**
     * Handles click on Next or final action, updating onboarding completion state.
     * @param unused Unused Void parameter.
     */
    private fun onNextClicked(unused: Void?) {
        val adapter: RecyclerView.Adapter<*>? = binding.pager.adapter
        if (adapter != null) {
            // On the last page (for example index 3 of 4) the onboarded flag is saved before
            // finishing, so the splash screen opens the main screen next time.
            if (currentPage + 1 == adapter.itemCount) {
                PrefManager.putBoolean(this@OnBoardingActivity, "USER_ONBOARDED", true)
                finish()
                val intent = Intent(this@OnBoardingActivity, MainActivity::class.java)
                startActivity(intent)
            } else {
                navigateToPage(binding.pager.currentItem + 1)
            }
        }
    }

    /**
     * Shows the controls and picks the label of the next button for the current page.
     * @param adapter The pager adapter used to determine page count.
     */
    private fun updateButtonLabel(adapter: RecyclerView.Adapter<*>) {
        // Controls are hidden in onCreate and shown here, so they appear only after the first page
        // selection or permission change.
        setControlsVisible(true)
        // Pages 0 and 1 always read Next. From API 23, middle pages read Next or Skip by
        // permission state. The last page reads Get Started only when permissions are granted,
        // otherwise Skip. Below API 23 only the else branch applies after page 1.
        binding.mNextButton.text =
            when {
                currentPage == 0 || currentPage == 1 -> {
                    getString(R.string.label_next)
                }
                permissionsGranted && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    currentPage != adapter.itemCount - 1 -> {
                    getString(R.string.label_next)
                }
                !permissionsGranted && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    currentPage != adapter.itemCount - 1 -> {
                    getString(R.string.label_skip)
                }
                permissionsGranted && currentPage == adapter.itemCount - 1 -> {
                    getString(R.string.label_get_started)
                }
                else -> {
                    getString(R.string.label_skip)
                }
            }
    }

    /**
     * Registers an onPageChangeCallback to update UI elements on page change.
     * @param pager The `ViewPager2` to attach the callback to.
     */
    private fun registerPageCallback(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    val adapter: RecyclerView.Adapter<*>? = binding.pager.adapter
                    if (adapter != null) {
                        // The previous control is hidden on the first page, matching the bound
                        // check in onPreviousClicked.
                        binding.mSkipButton.visibility = if (currentPage - 1 >= 0) View.VISIBLE else View.GONE
                        updateButtonLabel(adapter)
                    }
                }
            },
        )
    }

    /**
     * Connects the dots indicator to the pager.
     */
    private fun setupIndicator() {
        binding.mDotsIndicator.setPageListeners(binding.pager)
    }

    override fun setControlsVisible(visible: Boolean) {
        binding.mGroupControls.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets up the pager, its indicator and page callback, and observes the navigation events.
     *
     * @param savedInstanceState Bundle containing the saved state of the Activity's
     * last saved state, or null if it's new.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must be set before the indicator and callback are attached, since both read
        // the pager.
        binding.pager.adapter = MainPagerAdapter(this@OnBoardingActivity, getFragments())
        setupIndicator()
        registerPageCallback(binding.pager)
        setControlsVisible(false)

        // previousEvent goes back a page and nextEvent goes forward or finishes; the Void payload
        // is ignored.
        viewModel.previousEvent.observe(this) { value -> onPreviousClicked(value) }
        viewModel.nextEvent.observe(this) { value -> onNextClicked(value) }
    }

    /**
     * Moves to the next page.
     */
    override fun showNextPage() {
        // No upper bound check here; the pager clamps an index past the last page.
        binding.pager.let { navigateToPage(it.currentItem + 1) }
    }

    /**
     * Stores whether the permissions are granted and updates the label of the next button.
     * @param granted Whether the permissions are granted.
     */
    override fun onPermissionsChanged(granted: Boolean) {
        permissionsGranted = granted
        val adapter = binding.pager.adapter
        if (adapter != null) {
            updateButtonLabel(adapter)
        }
    }
}
