// Stand-in for MPAndroidChart's BaseEntry (com.github.mikephil.charting, not served here): a value
// and the caller's own object riding along with it.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {

    private float y;
    private Object data;

    public BaseEntry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }
}
