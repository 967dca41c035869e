package de.lorletec.api.modelnoproguard.routine;

import de.lorletec.core.model.References;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A reminder of a routine for one day of it; the routine itself comes in the references.
 */
@Parcel
public class RoutineReminder {

    @SerializedName("_id")
    public String id;

    @SerializedName("day")
    public int day;

    @SerializedName("references")
    public References references;

    public RoutineReminder() {
    }
}
