package app.profile.model;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import ob.c_2;

/**
 * Id, username and media of a related profile; each stays null until assigned.
 */
public class RelatedProfile {

    @c_2("_id")
    public String _id;

    @c_2("username")
    public String username;

    @c_2("media")
    public MediaContainerSimple media;

}
