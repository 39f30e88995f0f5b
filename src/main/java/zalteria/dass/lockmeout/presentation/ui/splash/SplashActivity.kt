package zalteria.dass.lockmeout.presentation.ui.splash

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.content.res.AppCompatResources

import app.databinding.ImageCardBinding
import app.renritor.util.PrefManager

import coil.imageLoader
import coil.request.ImageRequest

import presentation.ui.baseclasses.BaseActivity

import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.presentation.services.notification.StayAliveService
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity

import java.util.Locale

import splash.SplashViewModel

class SplashActivity : BaseActivity<ImageCardBinding, SplashViewModel>(R.layout.activity_splash) {
    override fun getVariableId(): Int = BR.viewModel
    /**
     * Runs on the main looper, so the navigation runnable runs on the UI thread.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /** Delay before navigating away from the splash screen (2250 ms). */
    private val splashDelayMillis = 2250L

    /**
     * Opens the main screen once onboarding is done, otherwise the onboarding screen.
     */
    private val navigateRunnable: Runnable by lazy {
        // Starts the onboarding screen until the onboarded flag is saved, then the main screen;
        // either way this activity finishes.
        Runnable {
            if (PrefManager.hasFlag(this@SplashActivity, "USER_ONBOARDED")) {
                val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(mainIntent)
            } else {
                val onboardingIntent = Intent(this@SplashActivity, OnBoardingActivity::class.java)
                startActivity(onboardingIntent)
            }
            finish()
        }
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Tracks the splash screen event with relevant bundle data.
     */
    private fun trackSplashScreen() {
        val bundle =
            Bundle().apply {
                putString("SCREEN", "SPLASH_SCREEN")
                putString("DEVICE_LANGUAGE", Locale.getDefault().language)
                putString("SELECTED_LANGUAGE", PrefManager.getSavedLanguage(this@SplashActivity))
            }
        trackScreen("SPLASH_SCREEN", bundle)
    }

    /**
     * Starts the core service and tracks the splash screen impression.
     *
     * @param savedInstanceState Instance state bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start core background service
        StayAliveService.start(this)

        // Track splash screen impression
        trackSplashScreen()
    }

    /**
     * On resume:
     * - Loads the logo animation using Coil.
     * - Posts navigateRunnable to the main handler after splashDelayMillis ms.
     */
    override fun onResume() {
        super.onResume()
        with(binding.mImage) {
            val drawable: Drawable? = AppCompatResources.getDrawable(this@SplashActivity, R.drawable.ic_logo_animation)
            // The drawable is handed to Coil as data so it loads into the logo view.
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(drawable).target(this).build())
        }

        // Also post a delayed runnable to navigate away after a short delay; one posted by an
        // earlier resume without a stop is dropped first.
        mainHandler.removeCallbacks(navigateRunnable)
        mainHandler.postDelayed(navigateRunnable, splashDelayMillis)
    }

    /**
     * Cleanup on stop:
     * - Remove any pending callbacks from the main handler.
     */
    override fun onStop() {
        super.onStop()
        // Clears the pending navigation so it never fires while the activity is stopped; onResume
        // posts it again.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
