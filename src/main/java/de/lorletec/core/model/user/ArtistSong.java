package de.lorletec.core.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * A song of an artist profile, listed in the profile feed under its name.
 */
public class ArtistSong {

    @SerializedName("name")
    public String name;
}
