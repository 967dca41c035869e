package ui.home.stats;

import app.profile.fields.ProfileField;
import app.settings.AppSettings;
import app.workout.model.MetricFilter;
import app.workout.model.SyncFlags;

public class ImportHelper {

    public SyncFlags helperCheck;
    public MetricFilter syncCheck;

    /**
     * Builds the runtastic metric filter and the Google Fit sync flags from the stored preferences.
     */
    public ImportHelper(AppSettings settings) {
        this.syncCheck = new MetricFilter(settings.getPreferences(), ProfileField.runtasticSettingNames());
        this.helperCheck = new SyncFlags(settings.getPreferences(), ProfileField.gfitSettingNames());
    }

}
