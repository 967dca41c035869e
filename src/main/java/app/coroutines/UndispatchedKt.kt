package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.w_2
import kotlinx.coroutines.s1_2
import lo.h_2

/* Runs the block in the current thread within the completion's context and resumes the completion with its outcome */
fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val probedCompletion = h_2.a(completion)
    val result = try {
        val context = completion.context
        // The value returned here goes back in the finally block, so it is restored whether the
        // block returns, suspends or throws.
        val oldState = b0_2.c(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, probedCompletion)
        } finally {
            b0_2.a(context, oldState)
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
fun <T, R> w_2<T>.runUndispatched(receiver: R, block: suspend (R) -> T): Any? {
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped as a v_2 value and goes through b0 like any other result.
        kotlinx.coroutines.v_2(e, false)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = b0(result)
    if (state === s1_2.b) {
        return COROUTINE_SUSPENDED
    }
    if (state is kotlinx.coroutines.v_2) {
        throw state.a
    }
    return s1_2.h(state)
}
