// Stand-in for Google Fit's Session (play-services-fitness, not served here): a recorded workout
// with its activity, times and the app that recorded it.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {

    private final String identifier;
    private final String activity;
    private final long startMillis;
    private final long endMillis;
    private final String appPackageName;

    public Session(String identifier, String activity, long startMillis, long endMillis, String appPackageName) {
        this.identifier = identifier;
        this.activity = activity;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.appPackageName = appPackageName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getActivity() {
        return activity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
