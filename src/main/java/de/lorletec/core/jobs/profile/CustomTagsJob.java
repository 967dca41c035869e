package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import store.AppPreferences;
import app.session.UserDataRepository;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.BaseJob;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Job to get the custom tags
 */

public class CustomTagsJob extends BaseJob<List<CustomTag>> {

    ProfileService api;

    /**
     * Creates the job
     */
    public CustomTagsJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<List<CustomTag>> createResultHolder() {
        return new CustomTagsResult(eventId);
    }

    @Override
    protected List<CustomTag> loadResult() {
        // Cached tags are published before any network call and also serve as the baseline for the
        // diff.
        List<CustomTag> cachedCustomTags = UserDataRepository.getAllCustomTags();
        if (!EmptyUtils.isEmpty(cachedCustomTags)) {
            publishData(cachedCustomTags);
        }

        // refresh from the API at most once per day
        if (prefs.getAppPreferences().isStale("CUSTOM_TAGS", 86400000L)) {
            List<CustomTag> remoteCustomTags = syncCustomTags(prefs.getAppPreferences(), api, cachedCustomTags);
            if (!EmptyUtils.isEmpty(remoteCustomTags)) {
                return remoteCustomTags;
            }
        }
        // Reached when no refresh was due or nothing changed; only the cached tags, if any, were
        // published.
        publishResult = false;
        return null;
    }

    /**
     * Fetch the tags from the API, compare them with the cached tags and update the local database.
     * @param session The preferences, to set the api timestamp.
     * @param api The profile service.
     * @param cachedCustomTags List of cached user tags.
     * @return List of custom tags from the api, or {@code null} if nothing changed.
     */
    public static List<CustomTag> syncCustomTags(AppPreferences session, ProfileService api, List<CustomTag> cachedCustomTags) {
        // The timestamp is set before the request, so a failing call is not retried until the
        // interval passes again.
        session.markUpdated("CUSTOM_TAGS");
        List<CustomTag> remoteCustomTags = api.getCustomTags();
        CustomTag.normalize(remoteCustomTags);
        // An empty remote list clears the cache and is returned as is, which loadResult treats as
        // no result.
        if (EmptyUtils.isEmpty(remoteCustomTags)) {
            if (!EmptyUtils.isEmpty(cachedCustomTags)) {
                UserDataRepository.deleteCustomTags();
            }
        } else if (EmptyUtils.isEmpty(cachedCustomTags)) {
            UserDataRepository.saveCustomTagsAsync(remoteCustomTags);
        } else {
            // Equal tags leave both sets. A tag with the same non-null id but different content
            // goes to modified. Leftover remote tags are new, and leftover local ones were removed
            // on the server.
            HashSet<CustomTag> modified = new HashSet<>();
            HashSet<CustomTag> remote = new HashSet<>(remoteCustomTags);
            HashSet<CustomTag> local = new HashSet<>(cachedCustomTags);
            Iterator<CustomTag> remoteIterator = remote.iterator();
            while (remoteIterator.hasNext()) {
                CustomTag remoteTag = remoteIterator.next();
                Iterator<CustomTag> localIterator = local.iterator();
                while (localIterator.hasNext()) {
                    CustomTag localTag = localIterator.next();
                    if (remoteTag.equals(localTag)) {
                        localIterator.remove();
                        remoteIterator.remove();
                    } else if (localTag.id != null && localTag.id.equals(remoteTag.id)) {
                        modified.add(remoteTag);
                        localIterator.remove();
                        remoteIterator.remove();
                    }
                }
            }
            // Null tells callers that nothing changed.
            if (!(local.size() == 0 && modified.size() == 0 && remote.size() == 0)) {
                UserDataRepository.syncCustomTagsAsync(remote, local, modified);
            } else {
                return null;
            }
        }
        return remoteCustomTags;
    }


    public static class CustomTagsResult extends PermissionCheck<List<CustomTag>> {
        public CustomTagsResult(String eventId) {
            super(eventId);
        }
    }

}
