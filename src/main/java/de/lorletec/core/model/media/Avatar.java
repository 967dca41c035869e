package de.lorletec.core.model.media;

import com.google.gson.annotations.SerializedName;

/**
 * The avatar of a profile as the avatar update answers it: the thumb image, or without one the
 * default image URL.
 */
public class Avatar {

    @SerializedName("thumb")
    public Media thumb;

    @SerializedName("defaultUrl")
    public String defaultUrl;
}
