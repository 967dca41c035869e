package de.lorletec.api.modelnoproguard.activity;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * What a posted activity refers to: the ids of its activity tags, of the profiles and of the pois
 * it names.
 */
@Parcel
public class Relations {

    @SerializedName("activity_tags")
    public ArrayList<String> activity_tags;

    @SerializedName("profiles")
    public ArrayList<String> profiles;

    @SerializedName("pois")
    public ArrayList<String> pois;

    public Relations() {
    }
}
