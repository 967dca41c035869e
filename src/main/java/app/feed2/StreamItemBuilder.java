/*
 * Prepares feed activities for display. It strips the pending activity that is shown separately
 * and collects the ids of activities with comments. It then converts the remaining activities into
 * StreamItems appended to output, and fills in each item's category and import details. The input
 * list is changed in place.
 */
package app.feed2;

import android.content.Context;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;

import app.image.ImageConfig;
import ui.home.stats.ImportHelper;
import app.session.UserSession;
import app.settings.AppSettings;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StreamItemBuilder{

    /**
     * Returns the ids whose comment count is above zero. The pending activity is removed before
     * that check, so its id never appears.
     */
    public static ArrayList<String> prepareStream(Context context,
                                                List<UserActivity> input,
                                                ArrayList<StreamItem> output,
                                                UserSession userSession, CustomDateFormatter dateFormatter, String pendingActivityUuid,
                                                ImageConfig imageConfig) {
        boolean trackPending = !EmptyUtils.isEmpty(pendingActivityUuid);
        ArrayList<String> activitiesWithCommentCount = new ArrayList<>();

        Iterator<UserActivity> iterator = input.iterator();
        while (iterator.hasNext()) {
            UserActivity activity = iterator.next();
            // drop the pending activity once, it is shown separately
            if (trackPending && pendingActivityUuid.equals(activity.getId())) {
                iterator.remove();
                // Only the first match is removed; later duplicates of the pending id stay and are
                // converted.
                trackPending = false;
                continue;
            }
            if (activity.getCommentCount() > 0) {
                activitiesWithCommentCount.add(activity.getId());
            }
        }
        // Conversion, and building the cache and import helper, is skipped when nothing is left.
        if (!EmptyUtils.isEmpty(input)) {
            ResourceCache cache = new ResourceCache(context);
            ImportHelper importHelper = new ImportHelper(new AppSettings(context));
            output.addAll(StreamItem.fromList(input, dateFormatter, false, imageConfig.height,
                    imageConfig.width, cache));
            // This loops over all of output, so items already there before the call also get their
            // category and import details filled again.
            for (StreamItem item : output) {
                item.fillCategory(cache);
                item.parseImport(cache, importHelper);
            }
        }
        return activitiesWithCommentCount;
    }
}
