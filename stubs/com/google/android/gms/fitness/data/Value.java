// Stand-in for Google Fit's Value (play-services-fitness, not served here): one number of a
// data point.
package com.google.android.gms.fitness.data;

public final class Value {

    private final float value;

    Value(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }

    public int asInt() {
        return Math.round(value);
    }
}
