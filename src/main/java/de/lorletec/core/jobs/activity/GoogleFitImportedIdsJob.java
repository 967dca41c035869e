/*
 * Finds which of the given session ids have already been imported for a profile. The ids are sent
 * to the activity service in a single call, and the import-source id of each returned activity is
 * collected into a set that is published through a StringSetRequest.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.api.modelnoproguard.activity.ActivitySource;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivityGFitSimple;
import app.network.PermissionCheck;
import app.requests.StringSetRequest;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import java.util.HashSet;
import java.util.List;

public class GoogleFitImportedIdsJob extends BaseJob<HashSet<String>> {

    ActivityService api;

    private String profileId;

    private HashSet<String> gFitSessionsIds;

    @Override
    protected PermissionCheck<HashSet<String>> createResultHolder() {
        return new StringSetRequest(eventId);
    }

    @Override
    protected HashSet<String> loadResult() {
        // All session ids travel as one comma-joined parameter, for example a and b become "a,b".
        List<UserActivityGFitSimple> simpleList = api.getGoogleFitImportedActivities(profileId,
                SpanUtils.join(",", gFitSessionsIds));

        HashSet<String> result = new HashSet<>();
        // A null or empty reply yields an empty set, never null.
        if (!EmptyUtils.isEmpty(simpleList)) {
            for (UserActivityGFitSimple simple : simpleList) {
                ActivitySource importActivity = simple.workout_import;
                // Activities without an import source contribute nothing.
                if (importActivity != null) {
                    // The set drops duplicate ids.
                    result.add(importActivity.id);
                }
            }
        }

        return result;
    }
}
