/*
 * Opens screens and restarts the app from an activity. The show methods and addFragmentIfAbsent
 * each build or take a fragment and pass it to commitFragment. commitFragment attaches any bundle
 * as arguments, then has FragmentUtils replace the container's content with no animation. Every
 * method that takes a Context or Activity casts it to AppCompatActivity, so callers must pass one
 * or the call throws ClassCastException.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.schedule.detail.ScheduleLockDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import settings.SettingsFragment
import timepicker.UpdatedTimePickerFragment
import zalteria.dass.lockmeout.presentation.ui.splash.SplashActivity

object AppRestarter {

    // ---- Navigation helpers ----

    fun clearBackStack(activity: Activity) {
        // This pops every back-stack entry, but fragments committed without a back-stack entry
        // stay in place.
        FragmentUtils.popAllFragments(activity as AppCompatActivity)
    }

    fun addFragmentIfAbsent(
        frag: Fragment,
        context: FragmentActivity,
        bundle: Bundle?,
        id: Int,
        addToBackStack: Boolean
    ) {
        // We check by identity against what's currently managed.
        val isAlreadyAdded = context.supportFragmentManager.fragments.contains(frag)
        // Returning here leaves the container and the fragment's arguments untouched, while a new
        // instance of a class already on screen passes this check and is committed again.
        if (isAlreadyAdded) return
        commitFragment(context, bundle, frag, id, addToBackStack)
    }

    fun showScheduleLockDetail(
        context: FragmentActivity, bundle: Bundle? = null, id: Int = android.R.id.content, addToBackStack: Boolean = false
    ) {
        commitFragment(context, bundle, ScheduleLockDetailFragment(), id, addToBackStack)
    }

    fun showSettings(
        context: FragmentActivity, bundle: Bundle? = null, id: Int = android.R.id.content, addToBackStack: Boolean = false
    ) {
        commitFragment(context, bundle, SettingsFragment(), id, addToBackStack)
    }

    fun restartApp(activity: FragmentActivity?) {
        val i = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK discards the existing task, so the splash starts in a
        // fresh one; with a null activity both calls below are skipped and nothing happens.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.finish()
        activity?.startActivity(i)
    }

    fun showTimePicker(context: Context, time: Long, clickType: Int): BottomSheetDialogFragment {
        val tPicker = UpdatedTimePickerFragment()
        val b = Bundle()
        // The arguments are set before show so they are in place when the sheet is created, and
        // the sheet is tagged with its simple class name.
        b.putInt("START_END_TYPE", clickType)
        b.putLong("MILLIS", time)
        tPicker.arguments = b
        tPicker.show((context as AppCompatActivity).supportFragmentManager, UpdatedTimePickerFragment::class.java.simpleName)
        return tPicker
    }

    // ---- Private fragment-commit helper ----

    private fun commitFragment(
        context: Context, bundle: Bundle?, frag: Fragment, id: Int, addToBackStack: Boolean
    ) {
        // A null bundle keeps any arguments already on frag instead of clearing them.
        bundle?.let { frag.arguments = it }
        FragmentUtils.addFragmentWithAnimation(
            context as AppCompatActivity,
            frag, id, addToBackStack, NO_ANIMATIONS
        )
    }
}
