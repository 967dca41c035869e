package de.lorletec.api.modelnoproguard.profile;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The train-together card of a profile: a short text and the tags of favorite sports and training
 * preferences. Profile parcels it through Parcels.wrap.
 */
@Parcel
public class Train2gether {

    @SerializedName("short_text")
    public String short_text;

    @SerializedName("favorite_sports")
    public List<String> favorite_sports;

    @SerializedName("preferences")
    public List<String> preferences;
}
