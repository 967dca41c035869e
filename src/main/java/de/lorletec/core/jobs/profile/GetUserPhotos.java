/*
 * Builds feed items from a user's photo activities in one of two modes. With GetUserPhotosParams,
 * it skips an offset, uses the profile name and avatar from the params, and can queue a follow-up
 * job for comments. Without params, it uses the profile id, page and limit from the first
 * constructor and fills each StreamItem field by field. Either way, a StreamRequest holding the
 * page wraps the list.
 */
package de.lorletec.core.jobs.profile;

import static app.ui.EmptyUtils.isEmpty;

import androidx.annotation.Keep;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import app.feed2.CustomDateFormatter;
import app.feed2.ImageUtils;
import app.network.PermissionCheck;
import core.requests.StreamRequest;
import app.ui.ResourceCache;

import java.util.ArrayList;
import java.util.List;

public class GetUserPhotos extends BaseJob<List<StreamItem>> {

    ProfileService profileService;

    /**
     * Passed to StreamItem to format each activity's date.
     */
    CustomDateFormatter prettyTime;

    /**
     * Values for usage without JobParams
     */
    private String profileId;

    /**
     * Constructor for the mode without params; loadResult takes its second branch when jobParams
     * is null and reads profileId, page and limit from here.
     */
    public GetUserPhotos(String profileId, int page, int limit, String eventId) {
        super(page, limit, eventId);
        this.profileId = profileId;
    }

    @Keep
    public GetUserPhotos(GetUserPhotosParams params) {
        super(params);
    }

    public static GetUserPhotosParams createParams(String eventId) {
        return new GetUserPhotosParams(eventId);
    }

    @Override
    protected PermissionCheck<List<StreamItem>> createResultHolder() {
        return new StreamRequest(page, eventId);
    }

    @Override
    protected List<StreamItem> loadResult() {
        List<StreamItem> streamItems;
        if (this.jobParams!=null) {
            GetUserPhotosParams p = (GetUserPhotosParams) this.jobParams;
            List<UserActivity> a = profileService.getUserPhotos(p.locale, p.search, p.persist, p.complete, p.placeId,
                    p.page, p.limit);

            streamItems = new ArrayList<>(a.size());
            // The id list exists only when comments are wanted; every later use is guarded by
            // includeComments, so the null is never dereferenced.
            ArrayList<String> ids = p.includeComments ? new ArrayList<>() : null;
            int count = 0;
            // One shared profile object with the requested name and avatar is attached to every
            // item, because the photos all belong to that user.
            UserProfile up = new UserProfile();
            up.avatarUrl = p.profileAvatar;
            up.username = p.profileName;

            ResourceCache resourceCache = new ResourceCache(getApplicationContext());
            for (UserActivity ua : a) {
                count++;
                // count rises before the check, so an offset of 2 skips the first two activities
                // and keeps the third onward; an offset of 0 skips none.
                if (count <= p.offset) continue;

                // Only activities that have comments contribute ids, so the follow-up job is not
                // asked about posts with no comments.
                if (p.includeComments && ua.getCommentCount() > 0) ids.add(ua.getId());

                // The image size comes from p.callback, so this branch needs a callback set on the
                // params.
                StreamItem i = new StreamItem(ua, up, prettyTime, false, p.callback.imageSize, resourceCache);
                streamItems.add(i);

            }

            // publish request
            if (p.includeComments && !isEmpty(ids)) {
                // Comments load in a separate job queued on the job manager, so this job returns
                // its items without waiting for them.
                jobManager.addJob(
                        new ProfileStreamJob(ids, p.callback.commentImageSize, p.callback.avatarSize, eventId));
            }
        }
        else {
            // The null arguments leave search and persist unset, and the select string limits the
            // fields to what the loop below reads.
            List<UserActivity> a = profileService.getUserPhotos(profileId,
                    null,
                    null,
                    Boolean.TRUE,
                    "created,target,act_lke_count,act_share_count,act_cmn_count,media,activity_type",
                    page,
                    limit);

            streamItems = new ArrayList<>(a.size());
            for (UserActivity ua : a) {
                StreamItem i = new StreamItem();
                i.id = ua.getId();
                i.fillDate(ua, prettyTime);
                i.fillCommentsSharesCount(ua);
                // The image can be null when the activity has no usable media; the target id is
                // copied only when an image exists.
                i.image = ImageUtils.toImage(ua.getMedia(), null);
                if (i.image!=null) {
                    i.image.targetId = ua.getTargetId();
                }

                i.type = ua.getActivityType();
                // An ATTEND activity whose target id starts with "evt::" is shown as MIBENIX.
                // Every other activity keeps its own type.
                if (ActivityType.ATTEND.equals(i.type) && ua.targetId!=null && ua.getTargetId().startsWith("evt::")) {
                    i.type = ActivityType.MIBENIX;
                }
                else {
                    i.type = ua.getActivityType();
                }
                streamItems.add(i);
            }
        }

        return streamItems;
    }


    /**
     * Builder for the params mode. offset, includeComments and the profile info shape loadResult's
     * first branch; includeShares is stored by withShares but not read in loadResult.
     */
    public static class GetUserPhotosParams extends JobParams<GetUserPhotos> {

        public boolean includeComments;
        public boolean includeShares;
        public int offset;

        public String profileName;
        public String profileAvatar;

        public GetUserPhotosParams(String eventId) {
            super(eventId);
        }

        @Override
        public GetUserPhotos build() {
            return new GetUserPhotos(this);
        }

        public GetUserPhotosParams withShares(boolean include) {
            this.includeShares = include;
            return this;
        }

        /**
         * Comments can only be turned on; a fresh params object has includeComments false.
         */
        public GetUserPhotosParams withComments() {
            this.includeComments = true;
            return this;
        }

        public GetUserPhotosParams withOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public GetUserPhotosParams withProfileInfo(String userName, String avatarId) {
            this.profileName = userName;
            this.profileAvatar = avatarId;
            return this;
        }
    }
}
