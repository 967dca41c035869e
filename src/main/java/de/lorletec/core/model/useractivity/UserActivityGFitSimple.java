package de.lorletec.core.model.useractivity;

import de.lorletec.api.modelnoproguard.activity.ActivitySource;

import com.google.gson.annotations.SerializedName;

/**
 * An activity imported from Google Fit, reduced to the import it came from.
 */
public class UserActivityGFitSimple {

    @SerializedName("workout_import")
    public ActivitySource workout_import;
}
