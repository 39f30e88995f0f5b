// Stand-in for the SnapTimePicker library's com.akexorcist.snaptimepicker.SnapTimePickerDialog (not served by
// the registry): a dialog with a 24-hour time picker; OK hands the hour and minute
// to the listener, cancel just closes it.
package com.akexorcist.snaptimepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

class SnapTimePickerDialog : DialogFragment() {
    private var listener: ((hour: Int, minute: Int) -> Unit)? = null

    fun setListener(listener: (hour: Int, minute: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val picker = TimePicker(requireContext()).apply {
            setIs24HourView(true)
            hour = 0
            minute = 0
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(picker.hour, picker.minute) }
            .setNegativeButton(android.R.string.cancel, null)
        args.getInt(TITLE).takeIf { it != 0 }?.let { dialog.setTitle(it) }
        return dialog.create().apply {
            args.getInt(THEME_COLOR).takeIf { it != 0 }?.let { color ->
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(context, color))
                }
            }
        }
    }

    class Builder {
        private var title = 0
        private var themeColor = 0

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setThemeColor(@ColorRes color: Int) = apply { themeColor = color }

        fun build() = SnapTimePickerDialog().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putInt(THEME_COLOR, themeColor)
            }
        }
    }

    companion object {
        const val TAG = "SnapTimePickerDialog"
        private const val TITLE = "title"
        private const val THEME_COLOR = "theme_color"
    }
}
