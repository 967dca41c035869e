/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
 * serves here: while collection is on, log lines and recorded exceptions go to the device log;
 * nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        if (collectionEnabled) Log.i("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) Log.w("Crashlytics", "recorded exception", throwable);
    }
}
