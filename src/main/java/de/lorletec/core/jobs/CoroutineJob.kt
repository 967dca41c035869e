/*
 * Runs a unit of work on an IO coroutine and hands its result, or a readable error message, to
 * callbacks on the main thread. A subclass implements execute, or calls runNet or
 * runNetWithoutResult, and every start overwrites the stored job, so cancel and isCancelled only
 * see the latest launch. Results pass through deliverResult, which checks for cancellation both
 * before and after switching to Main. Uncaught failures go through the coroutine exception handler
 * to handleException, which reports only when setErrorCallback was called first.
 */
package de.lorletec.core.jobs

import android.content.Context
import android.util.Log
import de.lorletec.api.ApiException
import de.mcshape.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.session.UserSession
import app.di.AndroidInjectionHelper

abstract class CoroutineJob<T>(val context: Context) {

    /**
     * Not assigned anywhere in this class; reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: UserSession
    private var job: Job? = null
    private var errorCallback: ((Throwable, String) -> Unit)? = null

    init {
        AndroidInjectionHelper.inject(this, context)
    }

    fun cancel() {
        job?.cancel()
    }

    protected open fun getErrorMessage(t: ApiException): String {
        // A status of 503 yields the generic server_error string, while 404 falls through to the
        // exception's own resolved message.
        return if (t.error.status in 500..599) {
            context.getString(R.string.server_error)
        } else {
            t.resolveMessage(context)
        }
    }

    protected fun isCancelled(tag: String): Boolean {
        // False before any launch, since job is still null.
        return job?.isCancelled == true
    }

    fun setErrorCallback(function: (Throwable, String) -> Unit): CoroutineJob<T> {
        this.errorCallback = function
        return this
    }

    /**
     * This is useful when logic should be triggered after data is refreshed
     *
     * @param uiCallback called after [execute] finishes on main thread/
     * Theres no error callback - [setErrorCallback] is called instead
     */
    fun run(uiCallback: ((T) -> Unit)? = null): CoroutineJob<T> {
        // The scope is new and not tied to any lifecycle, so only cancel() stops it; if execute
        // throws, the handler takes over and uiCallback is never invoked.
        job = CoroutineScope(Dispatchers.IO).launch(getExceptionHandler()) {
            val t = execute(this)
            if (uiCallback != null) {
                deliverResult(uiCallback, t)
            }
        }
        return this
    }

    protected fun runNet(networkFunction: () -> T, callback: ((T) -> Unit)) {
        job = CoroutineScope(Dispatchers.IO).launch(getExceptionHandler()) {
            val t = networkFunction()
            deliverResult(callback, t)
        }
    }

    protected fun runNetWithoutResult(networkFunction: (() -> Unit), callback: ((T) -> Unit)) {
        job = CoroutineScope(Dispatchers.IO).launch(getExceptionHandler()) {
            networkFunction()
            // The callback receives null as its argument; the cast is unchecked at runtime because
            // T is erased.
            @Suppress("UNCHECKED_CAST")
            deliverResult(callback, null as T)
        }
    }

    /**
     * Job work here
     *
     * @return a result, then delivered to UI
     */
    abstract suspend fun execute(scope: CoroutineScope): T

    /**
     * Allows UI updates from a non main thread.
     *
     * @param function runs on Dispatchers.Main
     */
    protected fun runUi(function: () -> Unit) {
        if (isCancelled("runUi")) {
            if (DEBUG) {
                Log.d("DBG.CoroutineJob", "runUi: cancelled")
            }
            return
        }
        // The second check inside the Main coroutine catches a cancel() that happens after posting
        // but before this block runs.
        CoroutineScope(Dispatchers.Main).launch {
            if (!isCancelled("CoroutineScope(Dispatchers.Main)"))
                function()
            else {
                if (isDebug()) {
                    Log.d("DBG.CoroutineJob", "CoroutineScope(Dispatchers.Main).launch: cancelled")
                }
            }
        }
    }

    protected fun deliverResult(function: (T) -> Unit, t: T) {
        if (isCancelled("runUi")) {
            if(DEBUG)
                Log.d("DBG.CoroutineJob","runUi: cancelled")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Same double check as runUi: the early return skips posting, and this check covers
            // cancellation while the post is pending.
            if(!isCancelled("CoroutineScope(Dispatchers.Main)"))
                function(t)
            else
                if(isDebug()) Log.d("DBG.CoroutineJob","CoroutineScope(Dispatchers.Main).launch: cancelled")
        }
    }

    /**
     * Awaits the deferreds in argument order and skips null entries; an exception from any of them
     * propagates and stops the loop.
     */
    protected suspend fun waitBlocking(vararg deferreds: Deferred<Unit>?) {
        for (deferred in deferreds) {
            deferred?.await()
        }
    }

    private fun getExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                this@CoroutineJob.handleException(exception)
            }
        }
    }

    /**
     * Called on io thread
     */
    private fun handleException(t: Throwable) {
        // Without a registered callback, the error is dropped silently.
        if (this.errorCallback == null) {
            // no callback - nothing to do
            return
        }
        // localizedMessage can be null, in which case the callback later receives "Unknown error".
        val message = if (t is ApiException) getErrorMessage(t) else t.localizedMessage
        CoroutineScope(Dispatchers.Main).launch {
            if (isDebug()) {
                Log.d("DBG.CoroutineJob", "showErrorUi: ${t.message} $message")
            }
            errorCallback?.invoke(t, message ?: "Unknown error")
        }
    }

    companion object {
        /**
         * Fixed at false, so every debug log in this class is skipped.
         */
        private val DEBUG = false

        fun isDebug(): Boolean {
            return DEBUG
        }
    }
}
