package app.livestream;

/**
 * A heart rate sensor.
 */

public interface HeartRateSensor {
    /**
     * HeartRateSource returns the shared default, 0, from here.
     */
    int getType();

    void onHrUpdate(float value);

    void enable();

    boolean isEnabled();

    void release();
}
