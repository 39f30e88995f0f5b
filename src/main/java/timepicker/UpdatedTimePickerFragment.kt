/*
 * Shows a bottom-sheet dialog for picking an hour, a minute and AM or PM, each from a snapping
 * list, and hands the chosen time to a TimePickerViewModel that is shared with the activity.
 * onViewCreated works out a starting time from the arguments or the clock, and setPreselectedTime
 * sets the toggle and scrolls both lists to it. When a list comes to rest, its scroll listener
 * reads the centred value into selectedHour or selectedMinute and restyles the centred item. A
 * confirmEvent from the view model runs validation and the 24-hour conversion, writes the result
 * to the view model and dismisses the dialog.
 */
package timepicker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButtonToggleGroup

import presentation.ui.baseclasses.BaseBindingDialogFragment
import presentation.viewmodel.TimePickerViewModel

import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import app.databinding.TimePickerBinding
import app.renritor.util.LockHelper
import app.renritor.util.LockTimeValidator
import app.renritor.util.logTagged

import java.util.Calendar

class UpdatedTimePickerFragment :
    BaseBindingDialogFragment<TimePickerBinding>(R.layout.fragment_time_picker) {

    private lateinit var viewModel: TimePickerViewModel

    /**
     * A value of 1 takes the start-time path for the label and for saveSelectedTime. Any other
     * value takes the end-time path.
     */
    private var startEndType = 1

    private val hourLayoutManager by lazy { LinearLayoutManager(context) }
    private val minuteLayoutManager by lazy { LinearLayoutManager(context) }

    private val hourSnapHelper by lazy { LinearSnapHelper() }
    private val minuteSnapHelper by lazy { LinearSnapHelper() }

    /**
     * -1 means that no value has snapped yet. onConfirmRequested rejects an hour of -1 because
     * neither valid hour range contains it.
     */
    private var selectedHour: Int = -1
    private var selectedMinute: Int = -1

    /**
     * Each kind of delayed work has its own main-thread Handler, so onDestroy can drop whatever is
     * still pending on all four.
     */
    private val hourScrollHandler by lazy { Handler(Looper.getMainLooper()) }
    private val minuteScrollHandler by lazy { Handler(Looper.getMainLooper()) }

    private val deselectHandler by lazy { Handler(Looper.getMainLooper()) }
    private val selectHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Starts as PM, but setPreselectedTime overwrites it whenever the starting hour is in 0 to 24.
     */
    private var isPm = true

    /**
     * These hold the items that were last styled as selected, so the next scroll of that list can
     * restore them to the plain style.
     */
    private var hourSnappedView: View? = null
    private var minuteSnappedView: View? = null

    override val layoutVariableId: Int
        get() = BR.viewModel

    /**
     * onAmPmChecked reads the group's checked button rather than the callback arguments, so isPm
     * follows whichever button ends up checked.
     */
    private val amPmToggleListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
            onAmPmChecked(
                group,
                checkedId,
                isChecked
            )
        }

    private val hourScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A fragment that is no longer attached has no context for colours and fonts, so the
            // event is ignored.
            val context = this@UpdatedTimePickerFragment.context ?: return

            // This runs on every state change, drag start included. On IDLE the reset is posted
            // before the highlight with the same 50 ms delay on the same looper, so if the list
            // settles on the same item again, the highlight wins.
            resetViewStyle(hourSnappedView, context)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snappedView = hourSnapHelper.findSnapView(hourLayoutManager) ?: return
                // The adapter position of the snapped item indexes hourValues, and the string at
                // that index is parsed as the hour.
                selectedHour =
                    viewModel.hourValues.get(hourLayoutManager.getPosition(snappedView)).toInt()

                logTagged(
                    UpdatedTimePickerFragment::class.java.simpleName,
                    "hour selected : $selectedHour"
                )

                highlightViewDelayed(snappedView, context)
                hourSnappedView = snappedView
            }
        }
    }

    private val minuteScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val context = this@UpdatedTimePickerFragment.context ?: return

            resetViewStyle(minuteSnappedView, context)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snappedView = minuteSnapHelper.findSnapView(minuteLayoutManager) ?: return
                selectedMinute =
                    viewModel.minuteValues.get(minuteLayoutManager.getPosition(snappedView)).toInt()

                highlightViewDelayed(snappedView, context)
                minuteSnappedView = snappedView
            }
        }
    }


    private fun dismissDialog() = dismiss()

    /**
     * For example, AM with hour 0 passes as midnight, while PM with hour 0 fails both checks. A
     * failed check shows the warning and leaves the dialog open.
     */
    private fun onConfirmRequested(unused: Void?) {
        val isPmHourValid = isValidPmHour(isPm, selectedHour)
        val isAmHourValid = isValidAmHour(!isPm, selectedHour)
        if (!isPmHourValid && !isAmHourValid) {
            binding.warningText.visibility = View.VISIBLE
            return
        }

        // Convert a PM hour to the 24-hour clock
        selectedHour = if (isPm && selectedHour in 1..11) {
            // For example, 3 with PM becomes 15. A PM hour of 12 is left as 12, AM 12 is midnight
            // (0), and any other AM hour is passed on unchanged.
            selectedHour + 12
        } else if (!isPm && selectedHour == 12) {
            0
        } else {
            selectedHour
        }

        // The warning is hidden again in case an earlier attempt showed it.
        binding.warningText.visibility = View.INVISIBLE
        applySelectedTime(selectedHour, selectedMinute)
    }


    private fun onCancelRequested(unused: Void?) {
        dismissDialog()
    }

    /**
     * The hour text is used directly as the list position. toInt throws NumberFormatException if
     * the text is not an integer.
     */
    private fun onHourTextChanged(hour: String) {
        binding.hoursRecycler.smoothScrollToPosition(hour.toInt())
    }

    private fun onMinuteTextChanged(minute: String) {
        binding.minutesRecycler.smoothScrollToPosition(minute.toInt())
    }


    /**
     * This looks up the sheet's container by the Material id and turns off dragging, so the sheet
     * cannot be pulled down by a swipe. It is called from the show listener because that view is
     * looked up only once the dialog is showing.
     */
    private fun disableSheetDragging(bottomSheetDialog: BottomSheetDialog, dialog: DialogInterface) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
        }
    }

    private fun applySelectedTime(hour: Int, minute: Int) {
        saveSelectedTime(hour, minute)
        dismissDialog()
    }

    private fun selectAmPm(
        resourceId: Int,
        isPm: Boolean,
        passedHour: Int
    ) {
        // The listener is detached so that the programmatic check does not trigger it
        binding.meridianToggleGroup.removeOnButtonCheckedListener(amPmToggleListener)
        binding.meridianToggleGroup.check(resourceId)
        binding.meridianToggleGroup.addOnButtonCheckedListener(amPmToggleListener)
        // isPm is set here because the listener was detached while check ran, so onAmPmChecked
        // does not update it.
        this.isPm = isPm
        logTagged(
            UpdatedTimePickerFragment::class.java.simpleName,
            "Selected hour : $passedHour PM"
        )
    }

    /**
     * The restore is posted after 50 ms, so it lands after the scroll state change that caused it.
     * A null view is accepted and does nothing.
     */
    private fun resetViewStyle(snappedView: View?, context: Context) {
        deselectHandler.postDelayed({
            applyDeselectedStyle(snappedView, context)
        }, 50)
    }

    private fun applyDeselectedStyle(view: View?, context: Context) {
        view?.animate()?.scaleX(1f)?.scaleY(1f)

        // Items are expected to be a FrameLayout whose first child is a TextView. For any other
        // view only the scale is reset.
        val textView = (view as? FrameLayout)?.getChildAt(0) as? TextView
        textView?.setTextColor(ContextCompat.getColor(context, R.color.white))
        textView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    private fun highlightViewDelayed(snappedView: View, context: Context) {
        selectHandler.postDelayed({
            applySelectedStyle(snappedView, context)
        }, 50)
    }

    private fun applySelectedStyle(snappedView: View, context: Context) {
        val textView = (snappedView as? FrameLayout)?.getChildAt(0) as? TextView
        // The bold font from resources replaces the typeface, and the view is scaled to 1.6x.
        // applyDeselectedStyle scales it back to 1x and puts back the default typeface.
        textView?.setTypeface(ResourcesCompat.getFont(context, R.font.inter_bold), Typeface.NORMAL)

        snappedView.animate()?.scaleX(1.6f)?.scaleY(1.6f)

        textView?.apply {
            setTextColor(
                ContextCompat.getColor(context, R.color.KMO_primary_light_blue)
            )
        }

        snappedView.animate()?.scaleX(1.6f)?.scaleY(1.6f)
    }

    /**
     * Both paths store a label formatted from LockTimeValidator.nextOccurrence and a value from
     * LockHelper.toTimeLimitMillis. They differ only in which view model fields they write and
     * which event they fire, so observers can tell a start time from an end time.
     */
    private fun saveSelectedTime(hour: Int, minute: Int) {
        if (startEndType == 1) {
            viewModel.selectedTime = LockHelper.formatTime(LockTimeValidator.nextOccurrence(hour, minute))
            viewModel.selectedTimeMillis = LockHelper.toTimeLimitMillis(hour, minute)
            viewModel.numberEvent.call()
        } else {
            viewModel.formattedTime = LockHelper.formatTime(LockTimeValidator.nextOccurrence(hour, minute))
            viewModel.timeLimitMillis = LockHelper.toTimeLimitMillis(hour, minute)
            viewModel.resetEvent.call()
        }
    }

    private fun setPreselectedTime(passedHour: Int, passedMinute: Int) {
        logTagged(
            UpdatedTimePickerFragment::class.java.simpleName,
            "setting preselected passed hour : $passedHour passed minute : $passedMinute"
        )

        // Both lists jump to position 1 immediately. The smooth scrolls posted below then run from
        // there, and when they settle, the scroll listeners fill in selectedHour and
        // selectedMinute.
        binding.hoursRecycler.scrollToPosition(1)
        binding.minutesRecycler.scrollToPosition(1)

        // The hour is mapped to the 12-hour list and the toggle. For example, 15 checks PM and
        // scrolls to 3, 12 checks PM and stays 12, and 0 checks AM and scrolls to 0. Any hour
        // outside 0 to 24 scrolls to 0 and leaves the toggle and isPm as they were.
        val h = when (passedHour) {
            in 0..<12 -> {
                selectAmPm(R.id.btn_am, false, passedHour)
                passedHour
            }
            12 -> {
                selectAmPm(R.id.btn_pm, true, passedHour)
                passedHour
            }
            in 13..<25 -> {
                selectAmPm(R.id.btn_pm, true, passedHour)
                passedHour - 12
            }
            else -> 0
        }

        // A negative or zero minute becomes 0. Any positive minute is used unchanged as the list
        // position.
        val m = passedMinute.takeIf { it > 0 } ?: 0

        scrollHourTo(if (h == -1) 0 else h)
        scrollMinuteTo(if (m != -1) m else 0)
    }


    private fun onAmPmChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // If no button is checked, checkedButtonId matches neither id, so isPm becomes false.
        isPm = binding.meridianToggleGroup.checkedButtonId == R.id.btn_pm
        logTagged(UpdatedTimePickerFragment::class.java.simpleName, "is pm : $isPm")
    }

    private fun scrollHourTo(hour: Int) {
        // The smooth scroll runs at least 100 ms later on the main thread, after the jump to
        // position 1 has been requested.
        try {
            hourScrollHandler.postDelayed({ scrollHourToPosition(hour) }, 100)
        } catch (ex: IllegalArgumentException) {
        }
    }

    private fun scrollHourToPosition(hour: Int) {
        if (hour != -1) {
            binding.hoursRecycler.smoothScrollToPosition(hour)
        }
    }

    private fun scrollMinuteTo(minute: Int) {
        try {
            minuteScrollHandler.postDelayed({ scrollMinuteToPosition(minute) }, 100)
        } catch (ex: IllegalArgumentException) {
        }
    }

    private fun scrollMinuteToPosition(minute: Int) {
        if (minute != -1) {
            binding.minutesRecycler.smoothScrollToPosition(minute)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.hoursRecycler.setLayoutManager(hourLayoutManager)
        binding.minutesRecycler.setLayoutManager(minuteLayoutManager)

        hourSnapHelper.attachToRecyclerView(binding.hoursRecycler)
        minuteSnapHelper.attachToRecyclerView(binding.minutesRecycler)

        binding.hoursRecycler.addOnScrollListener(hourScrollListener)
        binding.minutesRecycler.addOnScrollListener(minuteScrollListener)

        // The current clock time is the fallback, and it is used only when the fragment has no
        // arguments at all.
        val calendar = Calendar.getInstance()

        var passedHour = calendar[Calendar.HOUR_OF_DAY]
        var passedMinute = calendar[Calendar.MINUTE]

        // Bundle.getInt returns 0 for a missing key, so arguments without START_END_TYPE take the
        // end-time path.
        arguments?.let {
            startEndType = it.getInt("START_END_TYPE")
        }

        // When arguments exist, MILLIS always replaces the clock time. A missing key gives
        // getLong's default of 0, which the calendar reads as the epoch in the local time zone.
        arguments?.let {
            val millis = it.getLong("MILLIS")
            calendar.setTimeInMillis(millis)

            passedHour = calendar[Calendar.HOUR_OF_DAY]
            passedMinute = calendar[Calendar.MINUTE]
        }

        binding.timeLabel.setText(
            getString(
                if (startEndType == 1)
                    R.string.label_select_start_time
                else
                    R.string.label_select_end_time
            )
        )

        setPreselectedTime(passedHour, passedMinute)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The drag lock has to be applied after the dialog is shown, so the lookup in
        // disableSheetDragging runs from the show listener.
        bottomSheetDialog.setOnShowListener { dialog -> disableSheetDragging(bottomSheetDialog, dialog) }
        return bottomSheetDialog
    }

    override fun getBindingViewModel(): ViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to the activity, so this fragment and others in the same
        // activity share one instance and its events.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[TimePickerViewModel::class.java]

        viewModel.confirmEvent.observe(this, ::onConfirmRequested)
        viewModel.cancelEvent.observe(this, ::onCancelRequested)

        // The value lists are loaded before the selection events are observed, so the scroll
        // positions that those events trigger have items behind them.
        viewModel.loadHourValues()
        viewModel.loadMinuteValues()

        viewModel.hourSelectedEvent.observe(this) { hour -> onHourTextChanged(hour) }
        viewModel.minuteSelectedEvent.observe(this) { minute -> onMinuteTextChanged(minute) }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The pending 50 ms styling runnables and 100 ms scroll runnables are removed, so none of
        // them touches the views after destruction.
        binding.hoursRecycler.removeOnScrollListener(hourScrollListener)
        binding.minutesRecycler.removeOnScrollListener(minuteScrollListener)

        hourScrollHandler.removeCallbacksAndMessages(null)
        minuteScrollHandler.removeCallbacksAndMessages(null)
        selectHandler.removeCallbacksAndMessages(null)
        deselectHandler.removeCallbacksAndMessages(null)
    }

    /**
     * PM accepts hours 1 to 12 and AM accepts 0 to 12. Each check also needs its flag to be true,
     * so exactly one of the two can pass.
     */
    private fun isValidPmHour(isPm: Boolean, hour: Int): Boolean =
        isPm && hour in 1..<13

    private fun isValidAmHour(isAm: Boolean, hour: Int): Boolean =
        isAm && hour in 0..<13
}
