/*
 * Builds a page of feed items from user activity. Static factories fill StreamParams for the
 * status, random personal, meal and workout feeds. loadResult fetches the personal or profile
 * stream, turns each typed activity into a StreamItem and collects the ids of activities with
 * comments, then returns null and hands the items to ImageLoader. Its completion callback
 * publishes them and, for feeds not marked typedOnly that hold commented activities, queues a
 * ProfileStreamJob. commentsIds is shared between loadResult and that callback, so it is filled
 * before the loader starts.
 */
package de.lorletec.core.jobs.profile;

import android.content.res.Resources;

import app.core.LocaleManager;
import app.feed2.CustomDateFormatter;
import app.image.ImageLoader;
import app.network.PermissionCheck;
import app.profile.fields.FeedEntry;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;
import utils.StringUtils;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import sorting.SortOrder;
import app.image.ImageConfig;
import ui.home.stats.ImportHelper;

import java.util.ArrayList;
import java.util.List;

public class StreamJob extends BaseJob<List<StreamItem>> {

    ProfileService profileService;
    UserSession settings;
    LocaleManager language;
    CustomDateFormatter streamDateFormatter;

    /**
     * Replaced with a fresh list on every loadResult run and read later by onStreamLoaded.
     */
    private ArrayList<String> commentsIds;

    public StreamJob(StreamParams params) {
        super(params);
    }

    public static StreamParams newParams(@org.jetbrains.annotations.Nullable String event) {
        return new StreamParams(event);
    }

    /**
     * With allTypes false the feed is limited to seven activity types joined into one
     * comma-separated string; with true no type filter is set. applyCountry is given
     * SortOrder.CREATED_DESC.
     */
    public static BaseJob statusStream(String locale, boolean allTypes, ImageConfig callback, Integer page,
                                       Integer limit, String eventId) {
        StreamParams j = newParams(eventId);
        if (!allTypes) {
            j.filterActivityTypes(ActivityType.STATUS.getName(), ActivityType.SHARE.getName(), ActivityType.GLOBAL_STATUS.getName(), ActivityType.ATTEND.getName(), ActivityType.UPLOAD.getName(), ActivityType.WORKOUT.getName(), ActivityType.MEAL.getName());
        }
        return j.setCallback(callback)
                .setLocale(locale)
                .applyCountry(SortOrder.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Random sort is used only when random is Boolean.TRUE, so null or FALSE fall back to
     * CREATED_DESC. country serves both as locale and as order-by value, and the owner id is the
     * literal "target".
     */
    public static BaseJob randomStream(String country, Boolean random, ImageConfig callback, Integer page, Integer limit, String eventId) {
        return newParams(eventId)
                .setPersonal()
                .setRandom(random)
                .setCallback(callback)
                .setLocale(country)
                .applyCountry(Boolean.TRUE.equals(random) ? SortOrder.RANDOM : SortOrder.CREATED_DESC)
                .setSearchAndPersist("relations,owner,target", true)
                .markComplete()
                .setOrderBy(country)
                .setOwnerId("target")
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * typedOnly keeps onStreamLoaded from queuing the comment job and is passed on to
     * fillStreamItem; the filter holds the single MEAL type.
     */
    public static BaseJob mealStream(String locale, ImageConfig callback, Integer page, Integer limit, String eventId) {
        return newParams(eventId)
                .setTypedOnly()
                .filterActivityTypes(ActivityType.MEAL.getName())
                .setCallback(callback)
                .setLocale(locale)
                .applyCountry(SortOrder.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Same as mealStream, with WORKOUT as the single type.
     */
    public static BaseJob workoutStream(String locale, ImageConfig callback, Integer page, Integer limit, String eventId) {
        return newParams(eventId)
                .setTypedOnly()
                .filterActivityTypes(ActivityType.WORKOUT.getName())
                .setCallback(callback)
                .setLocale(locale)
                .applyCountry(SortOrder.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * publishResult is set back to true before publishData, reversing the false set at the end of
     * loadResult. The comment job takes the collected ids plus image and avatar sizes from the
     * callback config.
     */
    private void onStreamLoaded(ArrayList<StreamItem> streamItems, StreamParams p) {
        publishResult = true;
        publishData(streamItems);
        if (!p.typedOnly && !commentsIds.isEmpty()) {
            jobManager.addJobInBackground(new ProfileStreamJob(commentsIds, p.callback.imageSize, p.callback.avatarSize, eventId));
        }
    }

    @Override
    protected PermissionCheck<List<StreamItem>> createResultHolder() {
        return new StreamPage(page, eventId);
    }

    @Override
    protected List<StreamItem> loadResult() {
        StreamParams p = ((StreamParams) jobParams);

        List<UserActivity> events;
        if (p.personal) {
            // The personal stream always starts at offset 1, overwriting any value set earlier.
            p.offset = 1;
            events = profileService.getPersonalStream(p);
        } else {
            events = profileService.getProfileStream(p);
        }

        // me is true when the locale param equals the session's profile key.
        boolean me = settings.profileKey.equals(p.locale);
        commentsIds = new ArrayList<>();
        Resources res = getApplicationContext().getResources();
        ArrayList<StreamItem> streamItems = new ArrayList<>();
        ResourceCache rc = new ResourceCache(getApplicationContext());
        ImportHelper importHelper = new ImportHelper(prefs.getAppSettings());

        // Ownership is judged from the first event only and then applied to every item: if the
        // first activity belongs to the session user, all items are filled as own activity.
        boolean ownActivity = !EmptyUtils.isEmpty(events) && events.get(0) != null && settings.profileKey.equals(events.get(0).getOwnerId());

        UserProfile user = null;
        boolean parseUserData = true;
        // On one's own non-personal stream, items skip parsing user data and all share the
        // session's UserProfile instead.
        if (!p.personal && me) {
            user = settings.getUserProfile();
            parseUserData = false;
        }

        for (UserActivity event : events) {
            // Activities without a type are skipped before their comment count is checked, so they
            // add no comment id.
            if (event.getActivityType() == null) {
                continue;
            }
            if (event.getCommentCount() > 0) {
                commentsIds.add(event.getId());
            }
            StreamItem item = new StreamItem(event, streamDateFormatter, parseUserData, null, p.callback.height, p.callback.width, rc, false, false);
            item.fillCategory(rc);
            item.parseImport(rc, importHelper);
            if (!parseUserData) {
                item.setUser(user);
            }
            FeedEntry.fillStreamItem(item, event, res, ownActivity, ((StreamParams) jobParams).typedOnly, p.callback);
            streamItems.add(item);
        }

        // The lambda captures streamItems and p, so the list built here is what onStreamLoaded
        // later publishes; loadResult does not wait for the loader.
        new ImageLoader().loadStreamItems(streamItems, p.callback, false, getApplicationContext(), () -> onStreamLoaded(streamItems, p));
        // the items are published from the image loader callback
        publishResult = false;
        return null;
    }


    public static class StreamPage extends PermissionCheck<List<StreamItem>> {

        public StreamPage(int page, String eventId) {
            super(page, eventId);
        }

    }

    public static class StreamParams extends JobParams {
        /**
         * As passed to randomStream; may be null.
         */
        public Boolean random;
        public String activityTypes;
        /**
         * Indicates if the stream should be only of the typed elements
         */
        public boolean typedOnly;
        /**
         * Indicates if the personal stream is loaded
         */
        public boolean personal;
        /**
         * Set to 1 by loadResult for personal streams; otherwise left as built.
         */
        public Integer offset;

        public StreamParams(@org.jetbrains.annotations.Nullable String event) {
            super(event);
        }

        /**
         * Joins the names with commas: types named A and B give "A,B", and a single type gives
         * just its name. A later call replaces the earlier filter.
         */
        public StreamParams filterActivityTypes(String... activityTypes) {
            String value = StringUtils.join(",", activityTypes);
            this.activityTypes = value;
            return this;
        }

        @Override
        public StreamJob build() {
            return new StreamJob(this);
        }

        public StreamParams setRandom(Boolean random) {
            this.random = random;
            return this;
        }

        public StreamParams setTypedOnly() {
            this.typedOnly = true;
            return this;
        }

        public StreamParams setPersonal() {
            this.personal = true;
            return this;
        }
    }
}
