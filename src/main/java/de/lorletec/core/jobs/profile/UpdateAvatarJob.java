/*
 * Sets a photo as the user's avatar. loadResult sends the photo id, width, height, parent, source,
 * comment and file path to the profile service. It then passes the returned Avatar to the session
 * user profile with updateAvatar(avatar, true) and returns it through an AvatarRequest keyed by
 * eventId. profileService and settings must be assigned before the job runs.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Avatar;
import core.requests.AvatarRequest;

public class UpdateAvatarJob extends BaseJob<Avatar> {

    ProfileService profileService;
    UserSession settings;

    private String photoId;
    private String comment;
    private String parent;
    private String filePath;
    private int width;
    private int height;
    private String source;

    public UpdateAvatarJob(String photoId, int width, int height, String parent, String comment, String filePath, String loginToken) {
        super(loginToken);
        this.width = width;
        this.height = height;
        this.photoId = photoId;
        this.parent = parent;
        // source always equals photoId; no constructor parameter sets it separately.
        source = photoId;
        this.comment = comment;
        this.filePath = filePath;
    }

    @Override
    protected PermissionCheck<Avatar> createResultHolder() {
        return new AvatarRequest(eventId);
    }

    @Override
    protected Avatar loadResult() {
        Avatar avatar = profileService.updateAvatar(photoId, width, height, parent, source, comment, filePath);
        settings.getUserProfile().updateAvatar(avatar, true);
        return avatar;
    }
}
