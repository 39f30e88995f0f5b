/*
 * Setup and help screen with two switches, one for device admin and one for disabling the lock
 * screen. On Android M and above it also shows a card that opens battery optimisation settings and
 * links two help videos. Switch states are read from stored preferences and the admin repository
 * in onCreate and again on every onResume. A preference listener keeps the lock screen switch in
 * step when that preference changes while the screen is open. Video links are clickable spans
 * placed over named substrings of the help text.
 */
package zalteria.dass.lockmeout.ui.faqScreen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import zalteria.dass.lockmeout.R
import zalteria.dass.lockmeout.R.id as ViewIds
import zalteria.dass.lockmeout.base.activity.BaseActivity
import unnamed.AppUtils
import unnamed.AppConstants as PrefKeys
import app.renritor.util.PrefManager as Prefs
import zalteria.dass.lockmeout.presentation.ui.removelockscreendialog.RemoveLockScreenDialog

class FAQActivity : BaseActivity() {

	/** The settings file holds its change listeners weakly: this keeps the screen's one alive. */
	private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

	/**
	 * Checking the switch calls restartMonitoring. Unchecking removes the admin and refreshes app
	 * state. refreshSwitches detaches this listener before setting isChecked, so its own updates
	 * never reach these branches.
	 */
	private val deviceAdminListener = object: CompoundButton.OnCheckedChangeListener {
		override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
			if (checked) {
				restartMonitoring()
			} else {
				deviceAdminRepository.removeAdmin()
				AppUtils.refreshState(this@FAQActivity)
			}
		}
	}

	private fun setupHelpLinks(){

		val helpVideoText = findViewById<TextView>(ViewIds.help_video_btn)
		// The two inserted strings are looked up again in linkifySpans to place the spans, so they
		// must appear word for word in the formatted text.
		helpVideoText.text = String.format(getString(R.string.for_help_on_how_to_enable),
				getString(R.string.for_oppo),
				getString(R.string.for_xiaomi)
		)


		val oppoLink = object: ClickableSpan() {
			override fun onClick(textView: View) {
				val videoID = getString(R.string.url_oppo)
				openYoutubeVideo(videoID)
			}
		}

		val xiaomiLink = object: ClickableSpan() {
			override fun onClick(textView: View) {
				val videoID = getString(R.string.url_xiaomi)
				openYoutubeVideo(videoID)
			}
		}

		// Patterns and spans are paired by index: patterns[i] gets spans[i]. The spans array must
		// be at least as long as patterns.
		linkifySpans(
				findViewById<TextView>(ViewIds.help_video_btn),
				arrayOf(
						getString(R.string.for_oppo),
						getString(R.string.for_xiaomi)
				),
				arrayOf<ClickableSpan>(
						oppoLink,
						xiaomiLink
				)
		)
	}

	private fun refreshSwitches(){

		findViewById<Switch>(ViewIds.disable_lock_screen_switch).isChecked = Prefs.hasFlag(this, PrefKeys.DISABLE_LOCK_SCREEN)

		if (deviceAdminRepository.isAdminActive()) {

			// Detaching first keeps the programmatic isChecked change from calling
			// restartMonitoring or removeAdmin.
			findViewById<Switch>(ViewIds.device_admin_switch).setOnCheckedChangeListener(null)

			findViewById<Switch>(ViewIds.device_admin_switch).isChecked = true

			findViewById<Switch>(ViewIds.device_admin_switch).setOnCheckedChangeListener(deviceAdminListener)
		} else {
			findViewById<Switch>(ViewIds.device_admin_switch).setOnCheckedChangeListener(null)

			findViewById<Switch>(ViewIds.device_admin_switch).isChecked = false

			findViewById<Switch>(ViewIds.device_admin_switch).setOnCheckedChangeListener(deviceAdminListener)

			// With the admin inactive, the stored flag is also reset to false so the preference
			// matches the real state.
			Prefs.putBoolean(this, PrefKeys.ADMIN_ENABLED_KEY, false)
		}
	}

	override fun getLayoutId() = R.layout.activity_faq_setup

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		findViewById<Switch>(ViewIds.device_admin_switch).setOnCheckedChangeListener(deviceAdminListener)

		// The listener attached just above stays in place, because refreshSwitches detaches and
		// reattaches it around each isChecked change.
		refreshSwitches()

		// A click listener fires only on user taps, not on isChecked changes from code. Updates
		// from refreshSwitches or the preference listener therefore never open the dialog.
		findViewById<Switch>(ViewIds.disable_lock_screen_switch).setOnClickListener(object:View.OnClickListener {
			override fun onClick(v: View?) {
				val lockScreenSwitch = v as Switch
				if (lockScreenSwitch.isChecked) {
					Prefs.setLockScreenDisabled(this@FAQActivity, true)
					val dialog = RemoveLockScreenDialog()
					// Without cancel, the dialog can be left only through its own controls, not
					// with back or an outside tap.
					dialog.setCancelable(false)
					dialog.show(supportFragmentManager, "TAG")

				} else {
					Prefs.setLockScreenDisabled(this@FAQActivity, false)
				}
			}
		})


		// The battery optimisation settings action exists from API 23, so older devices hide the
		// whole card.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			(findViewById<CardView>(ViewIds.power_saver_parent)).visibility = View.VISIBLE

			setupHelpLinks()

			findViewById<Button>(ViewIds.continue_btn_faq).setOnClickListener(object:View.OnClickListener {
				override fun onClick(v: View?) {
					val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
					startActivity(intent)
				}
			})
		}
		else{
			(findViewById<CardView>(ViewIds.power_saver_parent)).visibility = View.GONE
		}

		findViewById<Switch>(ViewIds.disable_lock_screen_switch).setOnClickListener(object:View.OnClickListener {
			override fun onClick(v: View?) {
				val lockScreenSwitch = v as Switch
				if (lockScreenSwitch.isChecked) {
					Prefs.setLockScreenDisabled(this@FAQActivity, true)
					val dialog = RemoveLockScreenDialog()
					dialog.setCancelable(false)
					dialog.show(supportFragmentManager, "TAG")

				} else {
					Prefs.setLockScreenDisabled(this@FAQActivity, false)
				}
			}
		})

		// The listener fires for any key but acts only on DISABLE_LOCK_SCREEN, re-reading the flag
		// instead of trusting the callback's arguments.
		Prefs.getPreferences(this@FAQActivity)
				.registerOnSharedPreferenceChangeListener(object : SharedPreferences.OnSharedPreferenceChangeListener {
					override fun onSharedPreferenceChanged(devicePreferences: SharedPreferences?, key: String?) {
						if (key == PrefKeys.DISABLE_LOCK_SCREEN) {
							findViewById<Switch>(ViewIds.disable_lock_screen_switch).isChecked = Prefs.hasFlag(this@FAQActivity, PrefKeys.DISABLE_LOCK_SCREEN)
						}
					}
				}.also { preferenceListener = it })
	}

	override fun onResume() {
		super.onResume();
		// State is re-read on every resume because admin status can change in system settings
		// while this screen is in the background.
		refreshSwitches()
	}

	private fun linkifySpans(view: TextView, patterns: Array<String>, spans: Array<ClickableSpan>){

		// Spans are set on this copy, which then replaces the view's text.
		val linksForString = SpannableString(view.text)

		var startIndexOfLink = -1

		for (i in patterns.indices){


			val clickableSpan = spans[i]
			val link = patterns[i]

			// getting the index of start and end of a substring to be made clickable
			startIndexOfLink = view.text.indexOf(link)

			linksForString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		}


		// Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
		// handlers.
		view.setMovementMethod(LinkMovementMethod.getInstance())
		view.setText(linksForString, TextView.BufferType.SPANNABLE)

	}

	// opens the Youtube video in the Youtube app, falling back to the browser
	fun openYoutubeVideo(id: String) {
		// The same id goes into both URIs, so the string resources must hold a bare video id, not
		// a full address.
		val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
		val webIntent = Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://www.youtube.com/watch?v=$id")
		)
		try {
			startActivity(appIntent)
		} catch (ex: ActivityNotFoundException) {
			startActivity(webIntent)
		}

	}

}
