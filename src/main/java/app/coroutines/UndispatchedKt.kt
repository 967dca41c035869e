package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/* Runs the block in the current thread within the completion's context and resumes the completion with its outcome */
fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The value returned here goes back in the finally block, so it is restored whether the
        // block returns, suspends or throws.
        val oldState = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, probedCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion and not to the caller, and the early
        // return keeps it from also being resumed with a result.
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so resuming here too would complete
    // it twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probedCompletion.resumeWith(Result.success(result as T))
    }
}

/* Runs the block in the current thread and returns its final state, or COROUTINE_SUSPENDED when it has to wait */
fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend (R) -> T): Any? {
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped as a CompletedExceptionally value and goes through makeCompletingOnce like any other result.
        kotlinx.coroutines.CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is kotlinx.coroutines.CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}
