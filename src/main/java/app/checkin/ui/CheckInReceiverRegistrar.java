/*
 * Keeps a single CheckInReceiver registered for an activity. register creates and registers a
 * receiver only when none is held, so calls from both onStart and onResume register it once.
 * unregister releases the receiver and clears the field so that a later register starts fresh.
 */
package app.checkin.ui;

import android.annotation.SuppressLint;
import android.content.IntentFilter;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Registers {@link CheckInReceiver} as needed.
 */
public class CheckInReceiverRegistrar {
    private CheckInReceiver checkInReceiver;

    /**
     * Every action that CheckInReceiver.onReceive handles must be listed here, or its broadcasts
     * are never delivered.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction(CheckInReceiver.ACTION_ERROR);
        f.addAction(CheckInReceiver.ACTION_CHECK_IN_SUCCESS_IN);
        f.addAction(CheckInReceiver.ACTION_CHECK_IN_SUCCESS_OUT);
        f.addAction(CheckInReceiver.ACTION_DEVICE_NOT_APPROVED);
        f.addAction(CheckInReceiver.ACTION_START);
        f.addAction(CheckInReceiver.ACTION_NO_ACCESS);
        f.addAction(CheckInReceiver.ACTION_ACTION_REQUIRED);
        f.addAction(CheckInReceiver.ACTION_SUCCESS);
        return f;
    }

    /**
     * Does exactly the same as {@link #onResume(FragmentActivity)}
     */
    public void onStart(FragmentActivity a) {
        register(a);
    }

    /**
     * Does exactly the same as {@link #onStart(FragmentActivity)}
     */
    public void onResume(FragmentActivity a) {
        register(a);
    }

    @UiThread
    public void unregister(FragmentActivity a) {
        if (checkInReceiver != null) {
            a.unregisterReceiver(checkInReceiver);
            // Clearing the reference lets the next register create a new receiver bound to the
            // activity passed at that time.
            checkInReceiver = null;
        }

    }

    @UiThread
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void register(FragmentActivity a) {
        if (checkInReceiver == null) {
            checkInReceiver = new CheckInReceiver(a);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The activity
            // passed to the first call becomes the receiver's fallback activity.
            ContextCompat.registerReceiver(a, checkInReceiver, createIntentFilter(),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

}
