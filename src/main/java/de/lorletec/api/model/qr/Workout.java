package de.lorletec.api.model.qr;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

/**
 * A workout QR code (online workout, exercise library): what it opens and the id of the workout.
 */
public class Workout {

    @SerializedName("type")
    public String type;

    @SerializedName("id")
    public String id;

    /**
     * A code without a workout id opens nothing.
     */
    public boolean isValid() {
        return !EmptyUtils.isEmpty(id);
    }
}
