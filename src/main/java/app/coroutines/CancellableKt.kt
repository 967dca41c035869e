/*
 * Starts a suspend block or resumes a continuation through its context's dispatcher in cancellable
 * mode. Any exception thrown while dispatching fails the given completion and is then rethrown to
 * the caller.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/* Resumes the completion with the failure and rethrows it */
private fun failAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

@OptIn(InternalCoroutinesApi::class)
fun Continuation<Unit>.resumeCancellable(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        failAndRethrow(fatalCompletion, e)
    }
}

@OptIn(InternalCoroutinesApi::class)
fun <R, T> (suspend R.() -> T).startCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created suspended at its start; intercepted() routes it through the
        // context's dispatcher, and resuming it with Unit runs its first step.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        failAndRethrow(completion, e)
    }
}
