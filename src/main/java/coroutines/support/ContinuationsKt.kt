package coroutines.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes a coroutine with a failure and rethrows the same exception.
 */
public fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeAndRethrow(exception)
}

/**
 * Always ends by throwing, so callers only see Nothing; the continuation is resumed first, then
 * the same exception escapes.
 */
private fun Continuation<*>.resumeAndRethrow(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}

/**
 * Resumes this continuation through its interceptor with [Unit]; a failure while doing so
 * is passed on to [completion].
 */
public fun Continuation<Unit>.startCoroutineCatching(completion: Continuation<*>) {
    try {
        // Dispatches through the context's interceptor; an exception thrown here is routed to
        // completion instead of escaping the caller.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e).run {  }
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // Unintercepted creation, then intercepted() and a cancellable resume, so the first step
        // honours both dispatching and cancellation.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e).run {  }
    }
}
