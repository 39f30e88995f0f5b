/*
 * Each invocation returns a new Handler that posts to the main thread's looper.
 */
package zalteria.dass.lockmeout.presentation.ui.customview

import android.os.Handler
import android.os.Looper

internal object MainThreadHandler : () -> Handler {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
