/*
 * Runs a Runnable on the main thread unless the activity is finishing. Posted blocks check again,
 * because the activity may start finishing before they run.
 */
package app.ui

import android.app.Activity
import android.os.Looper

fun Activity.ensureRunOnUi(runnable: Runnable) {
    if (isFinishing) return
    if (Thread.currentThread() === Looper.getMainLooper().thread)
        runnable.run()
    else runOnUiThread {
        if (isFinishing)
            return@runOnUiThread
        runnable.run()
    }
}

fun Activity.runOnUi(runnable: Runnable) {
    if (isFinishing) return
    runOnUiThread {
        if (isFinishing)
            return@runOnUiThread
        runnable.run()
    }
}
