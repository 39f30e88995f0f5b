// Stand-in for the wheel-menu library's layout class (see MenuSpinner.kt): the base the app's wheel pickers extend.
package wheel

import android.content.Context
import android.util.AttributeSet

open class WheelLayout(context: Context, attrs: AttributeSet?) : MenuSpinner(context, attrs)
