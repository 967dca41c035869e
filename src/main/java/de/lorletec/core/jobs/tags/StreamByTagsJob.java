/*
 * Loads activities that match a tag filter and turns them into StreamItem objects for display.
 * Callers get a StreamByTagsParams from paramsFor, may call enableCompact and setActivityTypes,
 * and then call build(), which is the only place the private constructor is called. loadResult
 * passes those params to buildStreamItems. When offline, that method fetches only a match count.
 * Otherwise it fetches one page of UserActivity records and wraps each one in a StreamItem, using
 * either the compact or the full layout. The api, language and prettyTime fields are set through
 * StreamByTagsInjector.
 */
package de.lorletec.core.jobs.tags;

import app.feed2.CustomDateFormatter;
import app.feed2.ImageUtils;
import app.core.LocaleManager;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;
import image.ImageSize;
import app.network.PermissionCheck;
import ui.home.stats.ImportHelper;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;

import java.util.ArrayList;
import java.util.List;

public class StreamByTagsJob extends BaseJob<List<StreamItem>> {

    PoiApi api;

    LocaleManager language;

    CustomDateFormatter prettyTime;

    public static StreamByTagsParams paramsFor(String eventId) {
        return new StreamByTagsParams(eventId);
    }

    public static class StreamByTagsParams extends JobParams<StreamByTagsJob> {

        private boolean compact;
        private String tagsFilter;

        StreamByTagsParams(String eventId) {
            super(eventId);
        }

        static boolean isCompact(StreamByTagsParams params) {
            return params.compact;
        }

        static String getTagsFilter(StreamByTagsParams params) {
            return params.tagsFilter;
        }

        @Override
        public StreamByTagsJob build() {
            return new StreamByTagsJob(this);
        }

        public StreamByTagsParams enableCompact() {
            this.compact = true;
            return this;
        }

        /**
         * Builds a comma-separated list of type names. Each name is appended with a leading comma,
         * and substring(1) then drops the first comma, so types named a and b give ",a,b" and then
         * "a,b". Callers must pass at least one type: with none, substring(1) runs on the empty
         * string and throws StringIndexOutOfBoundsException.
         */
        public StreamByTagsParams setActivityTypes(ActivityType... activityTypes) {
            tagsFilter = "";

            for (ActivityType type: activityTypes) {
                tagsFilter += "," + type.getName();
            }

            tagsFilter = tagsFilter.substring(1);

            return this;
        }
    }

    @Override
    protected PermissionCheck<List<StreamItem>> createResultHolder() {
        return new StreamByTagsLoader(page, eventId);
    }

    @Override
    protected List<StreamItem> loadResult() {
        // The cast holds because the only caller of the private constructor is
        // StreamByTagsParams.build(), which passes itself.
        return buildStreamItems((StreamByTagsParams) jobParams);
    }


    private StreamByTagsJob(JobParams params) {
        super(params);
    }

    public static class StreamByTagsLoader extends PermissionCheck<List<StreamItem>> {
        StreamByTagsLoader(int page, String eventId) {
            super(page, eventId);
        }
    }


    private List<StreamItem> buildStreamItems(StreamByTagsParams params) {

        // Boolean.TRUE.equals treats a null offline flag as false, so only an explicit true takes
        // the count-only path.
        if (Boolean.TRUE.equals(params.offline)) {
            // Offline mode stores the match count in the inherited count field and returns null
            // instead of any items.
            count = api.searchByTagsCount(language.language, params.locale, StreamByTagsParams.getTagsFilter(params)).data;
            return null;
        } else {
            List<UserActivity> list = api.searchByTags(language.language, params.locale, StreamByTagsParams.getTagsFilter(params), params.placeId, params.search, params.persist, params.complete, params.page, params.limit).data;

            // An empty result also yields null rather than an empty list.
            if (!EmptyUtils.isEmpty(list)) {
                List<StreamItem> items = new ArrayList<>();

                // The cache and import helper are created once per call and shared by every item
                // built in the loop below.
                ResourceCache cache = new ResourceCache(getApplicationContext());
                ImportHelper importHelper = new ImportHelper(prefs.getAppSettings());

                int avatarSize;
                ImageSize imgSize;
                // Sizes from the caller's callback take precedence. Without a callback, the avatar
                // size comes from the home-stream dimension resource and the image size from the
                // app resources.
                if (params.callback != null) {
                    avatarSize = params.callback.avatarSize;
                    imgSize = params.callback.imageSize;
                } else {
                    avatarSize = cache.getDimensionPixelSize(R.dimen.home_screen_stream_avatar);
                    imgSize = ImageUtils.createFromResources(getApplicationContext().getResources());
                }

                for(UserActivity _ua: list) {
                    StreamItem item;
                    // Compact items are built from the activity alone. Share activities fill their
                    // share content, and all other types fill an image through the params'
                    // callback.
                    if (StreamByTagsParams.isCompact(params)) {
                        item = new StreamItem(_ua);
                        if (ActivityType.SHARE.equals(item.type))
                            item.fillShare(_ua, imgSize, null, true);
                        else
                            item.fillImage(_ua, params.callback, null, true);
                    } else {
                        // Full items get the date formatter and both sizes. They then resolve
                        // their category through the shared cache and their import data through
                        // the cache and the import helper.
                        item = new StreamItem(_ua, prettyTime, false, true, imgSize, avatarSize);
                        // fill with content
                        item.fillCategory(cache);
                        item.parseImport(cache, importHelper);
                    }
                    items.add(item);
                }

                return items;
            } else {
                return null;
            }
        }
    }

}
