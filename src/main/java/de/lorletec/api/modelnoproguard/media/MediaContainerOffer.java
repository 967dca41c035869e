/*
 * Holds one mobile thumbnail media, filled from the JSON key mobileThumb and made parcelable by
 * the @Parcel annotation.
 */
package de.lorletec.api.modelnoproguard.media;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MediaContainerOffer {

    @SerializedName("mobileThumb")
    public MediaSimple mobileThumb;
}
