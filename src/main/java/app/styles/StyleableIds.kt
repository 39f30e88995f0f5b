package app.styles

import zalteria.dass.lockmeout.R

/** The styleable attribute arrays the custom views read (aapt's R.styleable under the names they use). */
object StyleableIds {
    /** DotsViewpagerIndicator: index 0 selected colour, 1 unselected colour. */
    val DotsViewpagerIndicator: IntArray = R.styleable.DotsViewpagerIndicator

    /** WeekViewLayout: indexes 2-5 colours and drawables (res/values/lockui.xml). */
    val WeekView: IntArray = R.styleable.WeekView
}
