// Stand-in for Google Fit's Value (play-services-fitness, not served here): one number of a
// data point, read in its field's format (the other read throws, as Google Fit's does).
package com.google.android.gms.fitness.data;

public final class Value {

    private final float value;
    private final int format;

    Value(float value, int format) {
        this.value = value;
        this.format = format;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return value;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return Math.round(value);
    }
}
