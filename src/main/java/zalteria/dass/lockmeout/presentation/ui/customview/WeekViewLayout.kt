/*
 * Shows a row of seven selectable day labels, Sunday to Saturday, and keeps a WeekLockEntity in
 * step with them. The day views are built on the first measure pass, because their square size
 * comes from the measured width. Colors and drawables read in init are copied into each view when
 * it is created, so later changes to them do not reach existing views. A click toggles one day and
 * writes its state into weekData, but the last selected day cannot be cleared. updateWeekData
 * pushes an entity onto the views, or an all-days default when none is held, and each measure pass
 * reapplies the stored weekData.
 */
package zalteria.dass.lockmeout.presentation.ui.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import model.entity.WeekLockEntity
import app.styles.StyleableIds
import zalteria.dass.lockmeout.R
import app.ui.widget.SelectableTextView

class WeekViewLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Stays null until setWeekData runs, and afterwards is only ever replaced by another entity,
     * never set back to null.
     */
    private var weekData: WeekLockEntity? = null
    /**
     * Filled once, in Sunday-to-Saturday order, by onMeasure. Its size before each add decides the
     * margins of the new view.
     */
    private var dayViews = ArrayList<SelectableTextView>()
    private var clickEnabled = true
    private var selectedColor: Int = ContextCompat.getColor(context, R.color.DarkPrimaryColor)
    private var normalColor: Int = ContextCompat.getColor(context, R.color.white)
    var drawableSelected: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_fill)
    var drawableNormal: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_unfill)

    private val weekLayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    )

    init {
        readAttributes(attrs)
    }

    /**
     * Width and height are both computeDayViewSize, so each day view is square.
     */
    private fun addDayView(resourceId: Int, screenWidth: Float) {
        val selectableTextView = SelectableTextView(context, null, 0)
        selectableTextView.apply {
            colorNormal = normalColor
            colorSelected = selectedColor

            drawableSelected = this@WeekViewLayout.drawableSelected
            drawableNormal = this@WeekViewLayout.drawableNormal
            text = resources.getString(resourceId)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp16)
            )
            gravity = Gravity.CENTER
        }
        val distanceInBetween = resources.getDimensionPixelSize(R.dimen.dp10)
        val layoutParams = LayoutParams(
            computeDayViewSize(
                screenWidth,
                distanceInBetween
            ).toInt(),
            computeDayViewSize(screenWidth, distanceInBetween).toInt()
        )
        // The first view gets only a right half-gap and the last only a left one, so the row holds
        // exactly six full gaps, which matches the subtraction in computeDayViewSize.
        when (dayViews.size) {
            0 -> layoutParams.setMargins(
                0,
                0,
                distanceInBetween / 2,
                0
            )

            6 -> {
                layoutParams.setMargins(
                    distanceInBetween / 2,
                    0,
                    0,
                    0
                )
            }

            else -> {
                layoutParams.setMargins(
                    distanceInBetween / 2,
                    0,
                    distanceInBetween / 2,
                    0
                )
            }
        }
        selectableTextView.layoutParams = layoutParams
        // The tag holds the day's string resource id, which applyWeekData and setDaySelectedData
        // match to pick the entity field.
        selectableTextView.id = View.generateViewId()
        selectableTextView.tag = resourceId
        // The listener is attached only here, so calling setClickEnabled(true) after the views
        // exist adds no listener; disabling later still works through the check in onClick.
        if (clickEnabled) selectableTextView.setOnClickListener(this)
        addView(selectableTextView)
        dayViews.add(selectableTextView)
    }

    /**
     * Only attributes actually present are visited, so missing ones keep the field defaults. This
     * runs in init, after the property initializers, so it overrides them.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, StyleableIds.WeekView, 0, 0)
            // Indices are positions within the WeekView styleable.
            for (index in 0 until typedArray.indexCount) {
                when (typedArray.getIndex(index)) {
                    R.styleable.WeekView_wvColorNormal -> normalColor =
                        typedArray.getColor(R.styleable.WeekView_wvColorNormal, ContextCompat.getColor(context, R.color.white))
                    R.styleable.WeekView_wvColorSelected -> selectedColor =
                        typedArray.getColor(R.styleable.WeekView_wvColorSelected, ContextCompat.getColor(context, R.color.DarkPrimaryColor))
                    R.styleable.WeekView_wvDrawableNormal -> {
                        drawableNormal =
                            typedArray.getDrawable(R.styleable.WeekView_wvDrawableNormal)
                    }
                    R.styleable.WeekView_wvDrawableSelected -> {
                        drawableSelected =
                            typedArray.getDrawable(R.styleable.WeekView_wvDrawableSelected)
                    }
                }
            }
            typedArray.recycle()
        }
    }

    /**
     * Subtracts the six gaps and splits the rest seven ways. For example, a width of 1080 with 30
     * px gaps gives (1080 - 180) / 7 ≈ 128.6, so 128 px per view, and 7·128 + 6·30 = 1076.
     */
    private fun computeDayViewSize(screenWidth: Float, distanceBetweenView: Int): Float {
        return (screenWidth - 6 * distanceBetweenView) / 7
    }

    private fun hasAnySelected(): Boolean {
        for (dayView in dayViews) {
            if (dayView.isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Does nothing while weekData is null. refreshState runs after each isSelected change so the
     * view redraws with the matching color and drawable.
     */
    private fun applyWeekData() {
        weekData?.let { data ->
            for (dayView in dayViews) {
                when (dayView.tag) {
                    R.string.sunday_ -> dayView.isSelected = data.sunday
                    R.string.monday_ -> dayView.isSelected = data.monday
                    R.string.tuesday_ -> dayView.isSelected = data.tuesday
                    R.string.wednesday_ -> dayView.isSelected = data.wednesday
                    R.string.thursday_ -> dayView.isSelected = data.thursday
                    R.string.friday_ -> dayView.isSelected = data.friday
                    R.string.saturday_ -> dayView.isSelected = data.saturday
                }
                dayView.refreshState()
            }
        }
    }

    /**
     * The view's isSelected has already been toggled by onClick. A new entity is built with copy,
     * so an entity handed out earlier by getWeekDataLocal is not changed. If weekData is null it
     * stays null, and an unknown tag keeps the data as it is.
     */
    private fun setDaySelectedData(dayView: SelectableTextView) {
        dayView.refreshState()
        weekData = weekData?.let { data ->
            when (dayView.tag) {
                R.string.sunday_ -> data.copy(sunday = dayView.isSelected)
                R.string.monday_ -> data.copy(monday = dayView.isSelected)
                R.string.tuesday_ -> data.copy(tuesday = dayView.isSelected)
                R.string.wednesday_ -> data.copy(wednesday = dayView.isSelected)
                R.string.thursday_ -> data.copy(thursday = dayView.isSelected)
                R.string.friday_ -> data.copy(friday = dayView.isSelected)
                R.string.saturday_ -> data.copy(saturday = dayView.isSelected)
                else -> data
            }
        }
    }

    /**
     * A null argument keeps the current weekData. Only if none is held yet is an all-true default
     * used, so updateWeekData(null) on a fresh view selects all seven days.
     */
    private fun setWeekData(data: WeekLockEntity?) {
        data?.let {
            weekData = data
        }
        weekData?.let {
            applyWeekData()
        } ?: let {
            weekData = WeekLockEntity(
                monday = true,
                tuesday = true,
                wednesday = true,
                thursday = true,
                friday = true,
                saturday = true,
                sunday = true
            )
            applyWeekData()
        }
    }

    /**
     * Null is ignored and leaves the current flag in place.
     */
    fun setClickEnabled(enabled: Boolean?) {
        enabled?.let {
            clickEnabled = enabled
        }
    }

    fun updateWeekData(data: WeekLockEntity?) {
        setWeekData(data)
    }

    /**
     * Null until weekData has been set, either by updateWeekData or by a click after that.
     */
    fun getWeekDataLocal(): WeekLockEntity? {
        return weekData
    }

    override fun onClick(v: View) {
        if (!clickEnabled) return
        v.run {
            this as SelectableTextView
            this.isSelected = !this.isSelected
            // At least one day must stay selected, so an unselect of the last one is undone.
            if (hasAnySelected())
                setDaySelectedData(this)
            else {
                // Restores the previous state without touching weekData or calling refreshState.
                this.isSelected = !this.isSelected
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec size whatever the measure mode is.
        val screenWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // The seven views are built only once; later passes skip this block.
        if (dayViews.size != 7) {
            // Changes only width and height when params already exist, which keeps any margins set
            // by the parent.
            layoutParams = layoutParams?.apply { width = weekLayoutParams.width; height = weekLayoutParams.height } ?: weekLayoutParams
            orientation = HORIZONTAL
            val dayNamesResource = arrayOf<Int>(
                R.string.sunday_,
                R.string.monday_,
                R.string.tuesday_,
                R.string.wednesday_,
                R.string.thursday_,
                R.string.friday_,
                R.string.saturday_
            )
            for (index in 0..6) {
                addDayView(
                    dayNamesResource[index],
                    screenWidth
                )
            }
        }

        // Replaces the size set by super: full width, and a height equal to one day view.
        setMeasuredDimension(
            screenWidth.toInt(),
            computeDayViewSize(
                screenWidth,
                resources.getDimensionPixelSize(R.dimen.dp10)
            ).toInt()
        )
        // Reapplies the stored data on every pass, so an entity given before the views existed
        // reaches them once they are built.
        weekData?.let {
            setWeekData(it)
        }
    }
}
