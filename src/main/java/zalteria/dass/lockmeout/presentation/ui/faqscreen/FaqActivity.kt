/*
 * Shows a help screen with a switch that mirrors and changes the device admin state, and, on
 * Android 6.0 and later, a battery-optimization help card. onCreate attaches the switch listener,
 * syncs the switch and builds the help card. onResume syncs again, so changes made in the settings
 * screen that the card's button opens show up on return. The card's label is built from a format
 * string, and two of its substrings are turned into clickable spans that open help videos.
 */
package zalteria.dass.lockmeout.presentation.ui.faqscreen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.renritor.util.DeviceInfo
import com.github.angads25.toggle.interfaces.OnToggledListener
import app.databinding.FaqBinding
import faq.FaqViewModel
import presentation.ui.baseclasses.BaseActivity
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R

class FaqActivity : BaseActivity<FaqBinding, FaqViewModel>(R.layout.activity_faq) {

    override fun getViewModelClass(): Class<FaqViewModel> = FaqViewModel::class.java
    override fun getVariableId(): Int = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreen("FAQ_SCREEN", this::class.java.simpleName)
        binding.lockSwitch.setOnToggledListener(toggleListener)
        updateBatteryToggle()
        setupHelpSection()
    }

    /**
     * The listener is kept in a field so updateBatteryToggle can detach and reattach this same
     * instance. It is created during construction, before onCreate attaches it. Switching on calls
     * restartMonitoring; switching off asks deviceAdminRepository to remove the admin.
     */
    private val toggleListener = OnToggledListener { _, isOn ->
        when {
            isOn -> restartMonitoring()
            else -> deviceAdminRepository.removeAdmin()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs after returning from another screen, such as the battery settings or the admin
        // removal, where the real state may have changed.
        updateBatteryToggle()
    }

    private fun setupHelpSection() {
        // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists only from API 23 (M), so the whole
        // card is hidden on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.secondCard.visibility = View.VISIBLE
            setupHelpLinks()
            binding.actionButton.setOnClickListener { openBatterySettings() }
        } else {
            binding.secondCard.visibility = View.GONE
        }
    }

    private fun setupHelpLinks() {
        // The two label strings are inserted into the format string here and searched for again in
        // linkifyTexts, so each must appear verbatim in the formatted text.
        binding.labelTwo.text = String.format(
            getString(R.string.for_help_on_how_to_enable),
            getString(R.string.for_oppo),
            getString(R.string.for_xiaomi)
        )

        val oppoListener = object : ClickableSpan() {
            override fun onClick(widget: View) = openVideo(getString(R.string.url_oppo))
        }

        val xiaomiListener = object : ClickableSpan() {
            override fun onClick(widget: View) = openVideo(getString(R.string.url_xiaomi))
        }

        linkifyTexts(
            binding.labelTwo,
            arrayOf(getString(R.string.for_oppo), getString(R.string.for_xiaomi)),
            arrayOf(oppoListener, xiaomiListener)
        )
    }

    /**
     * Pairs texts[i] with listeners[i], so listeners must be at least as long as texts. Only the
     * first occurrence of each text gets a span. For "See A or B" with texts ["A", "B"], the spans
     * cover 4..5 and 9..10. LinkMovementMethod is needed for taps to reach the ClickableSpans.
     */
    private fun linkifyTexts(textView: TextView, texts: Array<String>, listeners: Array<ClickableSpan>) {
        val spannableString = SpannableString(textView.text)
        texts.indices.forEach { index ->
            val text = texts[index]
            val start = textView.text.indexOf(text)
            spannableString.setSpan(listeners[index], start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun updateBatteryToggle() {
        // The explanation text is shown only while DeviceInfo.isBatteryOptimized reports true.
        binding.descriptionText.visibility = if (DeviceInfo.isBatteryOptimized(this)) View.VISIBLE else View.GONE
        // The listener is detached while the state is set so that no toggle callback fires
        binding.lockSwitch.run {
            setOnToggledListener(null)
            setOn(deviceAdminRepository.isAdminActive())
            setOnToggledListener(toggleListener)
        }
    }

    /**
     * Tries the video app's URI scheme first. If no activity handles it, ActivityNotFoundException
     * triggers the web URL with the same id. The fallback call is not guarded.
     */
    fun openVideo(id: String) {
        val youtubeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$id"))
        try {
            startActivity(youtubeIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(browserIntent)
        }
    }

    private fun openBatterySettings() {
        startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }

}
