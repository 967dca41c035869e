/*
 * Loads user activity in one of three modes, picked by how the job was built. The activity-id
 * constructor gives a comments mode, which groups comment rows by their parent activity and posts
 * them as a ProfileStreamEvent. The params constructor fetches a personal or profile stream. The
 * deprecated constructor calls getList with a profileRequest, an excluded profile, a video filter
 * and a sort order. profileService, settings and dateFormatter are assigned from outside by
 * ProfileStreamJobInjector before loadResult runs.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.ui.SpanUtils;
import core.requests.UserActivityPagedRequest;
import sorting.SortOrder;
import app.image.ImageConfig;
import app.feed2.CustomDateFormatter;
import app.ui.ResourceCache;
import de.lorletec.core.jobs.profile.stream.ProfileStreamEvent;
import de.lorletec.ui.home.model.StreamItem;
import image.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileStreamJob extends BaseJob<List<UserActivity>> {

    private ProfileApi.ProfileRequest profileRequest;
    private SortOrder sort;
    private Boolean hasVideos;
    private String excludeProfileId;
    private int subType;

    /**
     * The activities whose comments the comments mode loads; null for a stream page.
     */
    private ArrayList<String> commentsFor;
    private ImageSize commentImageSize;
    private int avatarSize;

    transient ProfileService profileService;
    UserSession settings;
    CustomDateFormatter dateFormatter;

    /**
     * lastPictures true sets hasVideos to true and sorts randomly. With false, hasVideos stays
     * null and the order is CREATED_DESC. For example, lastPictures=false passes hasVideos=null
     * and sort=CREATED_DESC to getList.
     */
    @Deprecated
    public ProfileStreamJob(boolean lastPictures, ProfileApi.ProfileRequest profileRequest, int page, Integer limit, int subType,
                            String excludeProfileId, String loginToken) {
        super(page, limit, loginToken);
        this.subType = subType;
        this.profileRequest = profileRequest;
        this.excludeProfileId = excludeProfileId;
        this.hasVideos = lastPictures ? true : null;
        this.sort = lastPictures ? SortOrder.RANDOM : SortOrder.CREATED_DESC;
    }

    public ProfileStreamJob(ProfileStreamJobParams jobParams) {
        super(jobParams);
    }

    /**
     * Loads the comments of the given activities together and publishes them as a
     * ProfileStreamEvent under the eventId, one row list per activity id; the images of the rows
     * are sized to imageSize and the avatars to avatarSize.
     */
    public ProfileStreamJob(ArrayList<String> activityIds, ImageSize imageSize, int avatarSize, String eventId) {
        super(eventId);
        // A non-null commentsFor is what selects the comments mode in loadResult.
        this.commentsFor = activityIds;
        this.commentImageSize = imageSize;
        this.avatarSize = avatarSize;
    }

    public static ProfileStreamJobParams createParams(String loginToken) {
        return new ProfileStreamJobParams(loginToken);
    }

    /**
     * lastPictures may be null; Boolean.TRUE.equals treats null like false and yields
     * CREATED_DESC. With partnersOnly true no activity types are set. With false the stream is
     * limited to the six listed types, which setActivityTypes joins into one comma-separated
     * string.
     */
    public static BaseJob createFilteredStream(String country, boolean partnersOnly, Boolean lastPictures, Integer page, String loginToken) {
        ProfileStreamJobParams p = ProfileStreamJob.createParams(loginToken);
        p.setRandom(lastPictures);
        if (!partnersOnly) {
            p.setActivityTypes(ActivityType.STATUS.getName(), ActivityType.GLOBAL_STATUS.getName(), ActivityType.ATTEND.getName(),
                    ActivityType.UPLOAD.getName(), ActivityType.WORKOUT.getName(), ActivityType.MEAL.getName());
        }

        return p.setLocale(country).applyCountry(Boolean.TRUE.equals(lastPictures) ? SortOrder.RANDOM : SortOrder.CREATED_DESC).setPage(page).build();
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        // subType is set only by the deprecated constructor, so for the other two modes it stays
        // 0.
        return new UserActivityPagedRequest(page, subType, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        if (commentsFor != null) {
            // The comments go out as their own event, so the page result is not published.
            publishResult = false;
            List<UserActivity> comments = profileService.getActivityComments(commentsFor);
            // A cancelled job returns here, so neither the map nor the event is built.
            if (isCancelled()) {
                return null;
            }
            HashMap<String, ArrayList<StreamItem>> byActivity = new HashMap<>();
            ResourceCache cache = new ResourceCache(getApplicationContext());
            // A null comment list still produces an empty map, so listeners always receive an
            // event in comments mode.
            if (comments != null) {
                for (StreamItem item : StreamItem.fromCommentsList(comments, dateFormatter, commentImageSize, avatarSize, cache)) {
                    // a comment row holds the id of the activity it comments on
                    String parent = item.parentId;
                    // Rows without a parent id are dropped. Rows keep the order fromCommentsList
                    // gives them. For example, comments c1 and c2 on A and c3 on B give
                    // {A:[c1,c2], B:[c3]}.
                    if (parent == null) continue;
                    ArrayList<StreamItem> rows = byActivity.get(parent);
                    if (rows == null) {
                        rows = new ArrayList<>();
                        byActivity.put(parent, rows);
                    }
                    rows.add(item);
                }
            }
            ProfileStreamEvent event = new ProfileStreamEvent(eventId);
            event.value = byActivity;
            bus.post(event);
            return null;
        }
        // Params mode. For a personal stream, mode is forced to 1 on the params object itself
        // before the service call.
        if (jobParams != null) {
            ProfileStreamJobParams p = (ProfileStreamJobParams) jobParams;
            if (p.personal) {
                p.mode = 1;
                return profileService.getPersonalStream(p);
            }
            return profileService.getProfileStream((ProfileStreamJobParams)jobParams);
        }
        // Deprecated mode; page and limit are the values passed to the BaseJob constructor.
        return profileService.getList(profileRequest, excludeProfileId, hasVideos, sort, page, limit);
    }

    /**
     * activityTypes holds the comma-joined type names. setCallback stores the ImageConfig as
     * requestFilter. random may be null, meaning no choice was made.
     */
    public static class ProfileStreamJobParams extends JobParams {

        public String activityTypes;
        public Integer mode;
        public boolean personal;
        public ImageConfig requestFilter;
        public Boolean random;

        public ProfileStreamJobParams(String loginToken) {
            super(loginToken);
        }

        /**
         * The type names are joined with commas, so two names "a" and "b" become "a,b".
         */
        public ProfileStreamJobParams setActivityTypes(String... activityTypes) {
            this.activityTypes = SpanUtils.join(",", activityTypes);
            return this;
        }

        @Override
        public ProfileStreamJob build() {
            return new ProfileStreamJob(this);
        }

        @Override
        public ProfileStreamJobParams setCallback(ImageConfig callback) {
            this.requestFilter = callback;
            return this;
        }

        public ProfileStreamJobParams setRandom(Boolean random) {
            this.random = random;
            return this;
        }
    }
}
