/*
 * Static fallbacks for a sensor: getDefaultType always returns 0 and isDefaultEnabled always
 * returns true, whatever sensor is passed, while the start and stop hooks do nothing.
 */
package app.livestream;

/**
 * Default method bodies for a HeartRateSensor.
 */

public final class SensorDefaults {

    public static int getDefaultType(HeartRateSensor res) {
        return 0;
    }

    public static boolean isDefaultEnabled(HeartRateSensor heartRateSensor) {
        return true;
    }

    public static void onSensorStart(HeartRateSensor res) {

    }

    public static void onSensorStop(HeartRateSensor res) {

    }
}
