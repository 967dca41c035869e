package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.profile.fields.ProfileField;
import app.workout.model.SyncFlags;
import store.AppPreferences;

/**
 * Switches the Google Fit import off metric by metric: every metric the flags show as synced is
 * stored as not synced (under its Google Fit setting name) and cleared in the flags.
 */
public class SyncFlagsReset {

    private final SyncFlags flags;

    public SyncFlagsReset(SyncFlags flags) {
        this.flags = flags;
    }

    public void run(Context context) {
        // same order as SyncFlags reads them: steps, heart rate, distance, calories, speed, pace, location
        String[] keys = ProfileField.gfitSettingNames();
        boolean[] synced = {flags.stepsSynced, flags.heartRateSynced, flags.distanceSynced, flags.caloriesSynced,
                flags.speedSynced, flags.paceSynced, flags.locationSynced};
        SharedPreferences.Editor editor = new AppPreferences(context).edit();
        for (int i = 0; i < synced.length; i++) {
            if (synced[i]) {
                editor.putBoolean(keys[i], false);
            }
        }
        editor.apply();
        flags.stepsSynced = flags.heartRateSynced = flags.distanceSynced = flags.caloriesSynced = false;
        flags.speedSynced = flags.paceSynced = flags.locationSynced = false;
    }
}
