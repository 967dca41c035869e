/*
 * Ties one EventBus subscriber's registration to the lifecycle of an Activity or Fragment and
 * checks events against their permission rules before they are shown. attach records the
 * subscriber and the host activity, adds a lifecycle observer, clears the released flag and
 * registers. The observer registers on create and start, unregisters on stop, and releases on
 * destroy. The shared released flag gates everything: while it is set, registration is skipped and
 * post and shouldSkipEvent return true. Jobs are passed straight on to the JobQueue.
 */
package de.lorletec.ui.home.blocks

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.birbit.android.jobqueue.Job
import jobqueue.JobQueue
import org.greenrobot.eventbus.EventBus
import app.callback.Callback
import app.network.PermissionCheck
import java.util.UUID

class BusManager(val bus: EventBus, val jobManager: JobQueue) {
    private var activity: Activity? = null
    private var subscriber: Any? = null
    private var id: String? = null
    /**
     * Starts true, so nothing registers and both event methods short-circuit until attach clears
     * it; release sets it again.
     */
    private var released = true

    companion object {

        private const val DEBUG = false

        fun isDebug(): Boolean {
            return DEBUG
        }
    }

    private fun registerIfNeeded() {
        // This return stops a lifecycle callback that arrives after release, such as onStart, from
        // registering the subscriber again.
        if (released) {
            return
        }
        val sub = subscriber
        // The isRegistered check lets attach, onCreate and onStart all call this without
        // registering twice, which EventBus rejects with an exception.
        if (sub != null && !bus.isRegistered(sub)) {
            bus.register(subscriber)
        }
    }

    private fun unregisterIfNeeded() {
        val sub = subscriber
        if (sub != null && bus.isRegistered(sub)) {
            bus.unregister(subscriber)
        }
    }

    /**
     * Hands the job to the job manager.
     */
    fun enqueueJob(job: Job) {
        jobManager.addJob(job)
    }

    fun attach(lifecycleOwner: LifecycleOwner, subscriber: Any) {
        if (DEBUG) Log.d("DBG.BusManager", "attach: $lifecycleOwner")

        // Only the first attach takes effect here, because activity is set then and never cleared;
        // later calls keep the first subscriber and owner.
        observeLifecycle(subscriber, lifecycleOwner)
        // released must be cleared before registerIfNeeded, or that call returns without
        // registering.
        released = false
        registerIfNeeded()
    }

    private fun observeLifecycle(sub: Any, lifecycleOwner: LifecycleOwner) {
        if (activity != null) {
            return
        }
        subscriber = sub
        if (lifecycleOwner is Activity) {
            activity = lifecycleOwner
        } else if (lifecycleOwner is Fragment) {
            // requireActivity throws if the fragment is not attached to an activity yet.
            activity = lifecycleOwner.requireActivity()
        } else {
            throw IllegalArgumentException("lifecycleOwner must be either Activity or Fragment")
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (isDebug()) Log.d("DBG.BusManager", "onCreate: $owner")

                registerIfNeeded()
            }

            override fun onStart(owner: LifecycleOwner) {
                if (isDebug()) Log.d("DBG.BusManager", "onStart: $owner")

                registerIfNeeded()
            }

            override fun onStop(owner: LifecycleOwner) {
                if (isDebug()) Log.d("DBG.BusManager", "onStop: $owner")

                // onStop unregisters without setting released, so a later onStart registers again.
                unregisterIfNeeded()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (isDebug()) Log.d("DBG.BusManager", "onDestroy: $owner")

                release()
            }
        })
    }

    /**
     * The instance id, created on first use.
     */
    val instanceId: String
        // The id is created on first read. post() and shouldSkipEvent() read the field directly,
        // so they pass null until this has run once.
        get() = id ?: UUID.randomUUID().toString().also { id = it }

    /**
     * Sends the event if it passes its check; returns true when released
     * or when the check does not pass.
     */
    @JvmOverloads
    fun <T> post(event: PermissionCheck<T>, callback: Callback<Boolean>? = null): Boolean {
        if (released) {
            return true
        }
        // id is passed as the raw field, so it can be null here.
        val permission = event.hasAnyPermission(activity, id)
        if (permission) {
            // send the event
            val tmp = event.showError(activity)
            if (callback != null) {
                callback.onSuccess(tmp)
            }
            // The showError result is both returned and passed to the callback; the callback never
            // runs when the instance is released or the check fails.
            return tmp
        }
        return true
    }

    /**
     * Returns true when released, otherwise the result of the event's check.
     */
    fun <T> shouldSkipEvent(event: PermissionCheck<T>): Boolean {
        return if (released) {
            true
        } else event.checkPermissionsAndToast(activity, id)
    }

    fun release() {
        if (DEBUG) Log.d("DBG.BusManager", "release: ")

        // activity and subscriber are kept, so a later attach turns this back on without adding a
        // second observer.
        released = true
        unregisterIfNeeded()
    }

    fun <T> removeStickyEvent(eventType: Class<T>) {
        bus.removeStickyEvent(eventType)
    }

    fun postSticky(event: Any) {
        bus.removeStickyEvent(event)
    }
}
