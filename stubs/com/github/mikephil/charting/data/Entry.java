// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting, not served here): one point,
// x and y, with an optional object of the caller's.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    private final float x;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    @Override
    public String toString() {
        return "Entry x: " + x + " y: " + getY();
    }
}
