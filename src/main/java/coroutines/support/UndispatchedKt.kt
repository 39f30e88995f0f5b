package coroutines.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block in the current thread without dispatching and resumes [completion] with its result
 * unless the block suspended.
 */
internal fun <R, T> (suspend (receiver: R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    // if the coroutine completes already, call completion.resumeWith
    val result = try {
        // Installs the completion's thread context for the synchronous part of the block; the
        // finally restores it even when the block throws.
        updateThreadContext(completion.context, null).let { oldValue ->
            try {
                (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)

            } finally {
                restoreThreadContext(completion.context, oldValue)
            }
        }
    } catch (e: Throwable) {
        // A synchronous throw completes the coroutine with failure; returning keeps the success
        // path below from also resuming.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes completion later by itself, so resuming here would complete it
    // twice.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs the block undispatched in this scope and returns its unboxed result,
 * or [COROUTINE_SUSPENDED] when it has to wait.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend (R) -> T
): Any? {
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // A throw is wrapped so it travels through makeCompletingOnce like a normal exceptional
        // completion.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    return when {
        // Children still running means the result is not final yet, so the caller must treat this
        // as suspended.
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        // Exceptional final state is rethrown directly to the undispatched caller instead of being
        // returned.
        state is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}
