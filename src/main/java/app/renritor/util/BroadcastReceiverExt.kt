package app.renritor.util

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Perform an async operation in a coroutine scope, and ensure the broadcast result is
 * returned when that operation is complete.
 */

fun BroadcastReceiver.goAsync(
    coroutineScope: CoroutineScope = GlobalScope,
    dispatcher: CoroutineDispatcher,
    block: suspend () -> Unit
) {
    // goAsync must be called inside onReceive. It keeps the broadcast alive until finish is
    // called.
    val pendingResult: BroadcastReceiver.PendingResult = goAsync()

    coroutineScope.launch(dispatcher) {
        try {
            block()
        } finally {
            // finally makes sure finish runs even when the block throws or is cancelled.
            pendingResult.finish()
        }
    }
}
