package de.lorletec.core.model.media;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * A photo album of a profile: its title, its cover media and when it last changed. As the target
 * of an activity it opens the album.
 */
public class Album extends BaseTitleMediaModel {

    @SerializedName("updated")
    public Date updated;

    public String getTitle() {
        return title;
    }

    public MediaContainerSimple getMedia() {
        return media;
    }

    public Date getUpdated() {
        return updated;
    }
}
