/*
 * Records objects whose code threw and, once enable has been called, saves a crash report for the
 * exception when SDK reporting allows it. Calls to report made before enable are dropped entirely,
 * so the object is not recorded either. Recorded objects are held weakly, and isReported lets
 * callers ask whether an object has already thrown.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import app.instrument.CrashReport
import app.instrument.ExceptionAnalyzer
import app.sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code threw an exception and reports the exception once enabled.
 **/
object CrashGuard {
    private var enabled = false
    /**
     * Backed by a WeakHashMap, so a recorded object can still be garbage-collected and then leaves
     * the set. Membership is decided by the object's equals and hashCode.
     */
    private val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap<Any>(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(e: Throwable?, obj: Any) {
        if (!enabled) return
        // The object is recorded even when SDK reporting is off, so after enable, isReported turns
        // true for every object passed here.
        reportedObjects.add(obj)
        if (SdkSettings.isReportingEnabled()) {
            ExceptionAnalyzer.analyze(e)
            CrashReport.Builder.build(e, CrashReport.Type.CrashShield).save()
        }
        postToMain(e)
    }

    @JvmStatic
    fun isReported(obj: Any): Boolean {
        return reportedObjects.contains(obj)
    }

    @JvmStatic
    fun isActive(): Boolean {
        return false
    }

    @JvmStatic
    fun postToMain(throwable: Throwable?) {
        if (isActive()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (!isReported(this)) {
                        try {
                            throw RuntimeException(throwable)
                        } catch (e: Throwable) {
                            report(e, this)
                        }
                    }
                }
            })
        }
    }
}
