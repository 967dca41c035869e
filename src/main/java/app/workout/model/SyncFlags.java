/*
 * Loads seven per-metric sync switches from SharedPreferences and answers whether any or none are
 * on; markAllEnabled writes true into a given set of preference keys.
 */
package app.workout.model;

import android.content.SharedPreferences;

public class SyncFlags {

    public boolean stepsSynced;
    public boolean heartRateSynced;
    public boolean distanceSynced;
    public boolean caloriesSynced;
    public boolean speedSynced;
    public boolean paceSynced;
    public boolean locationSynced;

    /**
     * keys must hold at least seven entries, read in the field order steps, heart rate, distance,
     * calories, speed, pace, location; an absent preference reads as false.
     */
    public SyncFlags(SharedPreferences prefs, String... keys) {
        stepsSynced = prefs.getBoolean(keys[0], false);
        heartRateSynced = prefs.getBoolean(keys[1], false);
        distanceSynced = prefs.getBoolean(keys[2], false);
        caloriesSynced = prefs.getBoolean(keys[3], false);
        speedSynced = prefs.getBoolean(keys[4], false);
        paceSynced = prefs.getBoolean(keys[5], false);
        locationSynced = prefs.getBoolean(keys[6], false);
    }

    public boolean hasAnyEnabled() {
        return stepsSynced
                || heartRateSynced
                || distanceSynced
                || caloriesSynced
                || speedSynced
                || paceSynced
                || locationSynced;
    }

    /**
     * Exact negation of hasAnyEnabled.
     */
    public boolean hasNoneEnabled() {
        return !stepsSynced
                && !heartRateSynced
                && !distanceSynced
                && !caloriesSynced
                && !speedSynced
                && !paceSynced
                && !locationSynced;
    }

    /**
     * Sets key and every extra key to true in one editor; apply() updates memory at once and
     * writes to disk in the background, and with no extra keys only key is set.
     */
    public static void markAllEnabled(SharedPreferences prefs, String key, String...keys) {
        SharedPreferences.Editor editor = prefs
                .edit()
                .putBoolean(key, true);
        for (String aKey : keys) {
            editor.putBoolean(aKey, true);
        }
        editor.apply();
    }
}
