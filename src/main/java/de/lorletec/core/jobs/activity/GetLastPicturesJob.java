/*
 * Loads a page of the most recent pictures. In the fitness app the call is narrowed by a JSON
 * target query built from the current language; otherwise the plain paged call is used. Both
 * fields are filled by LastPicturesInjector before the job runs.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.requests.UserActivityPageRequest;

import java.util.List;

public class GetLastPicturesJob extends BaseJob<List<UserActivity>> {

    transient ActivityService activityService;

    /**
     * Despite its name, this is a LocaleManager; only its language is read.
     */
    transient LocaleManager imageSizes;

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityPageRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        if (BaseLorleTecApp.isFitnessApp()) {
            String formatQuery = "{\"type\":\"event\",\"languages\":\"%s\"}";
            // The %s becomes the language, so a language of de gives
            // {"type":"event","languages":"de"}.
            formatQuery = String.format(formatQuery, imageSizes.language);
            // The query sits between page and limit in this call.
            return activityService.getLastPicturesByTargetQuery(page, formatQuery, limit);
        } else
            return activityService.getLastPictures(page, limit);
    }
}
