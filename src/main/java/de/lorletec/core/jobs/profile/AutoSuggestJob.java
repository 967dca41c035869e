package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.AutoSuggest;

import java.util.List;

/**
 * Job to get auto suggestions for users
 */

public class AutoSuggestJob extends BaseJob<List<AutoSuggest>> {

    ProfileService profileService;

    private final String query;

    /**
     * Creates the job
     *
     * @param query   search query
     * @param eventId id of the event to identify the job for result checks
     */
    public AutoSuggestJob(String query, String eventId) {
        // Always asks for the first page with a limit of 10. loadResult passes that limit on to
        // queryAutosuggest.
        super(1, 10, eventId);
        this.query = query;
    }

    @Override
    protected PermissionCheck<List<AutoSuggest>> createResultHolder() {
        return new AutoSuggestResult(eventId);
    }

    /**
     * The second argument is always null, so only the query and the limit vary.
     */
    @Override
    protected List<AutoSuggest> loadResult() {
        return profileService.queryAutosuggest(query, null, limit);
    }


    /**
     * Result for the auto suggestions
     */

    public static class AutoSuggestResult extends PermissionCheck<List<AutoSuggest>> {

        public AutoSuggestResult(String eventId) {
            super(eventId);
        }
    }
}
