/*
 * Produces advert data for one event. loadResult creates an empty AdResult and lets
 * ProjectSettingsJob.fillAds populate it from the ad service and ad manager. createResultHolder
 * wraps delivery in an AdvertEvent under the same event id.
 */
package de.lorletec.core.jobs.advert;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import de.lorletec.api.model.AdResult;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.project.ProjectSettingsJob;

import ads.AdManager;

import app.network.PermissionCheck;
import app.session.UserSession;

/**
 * Loads the adverts into an {@link AdResult}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AdvertJob extends BaseJob<AdResult> {

    @Inject
    AdService adService;

    @Inject
    AdManager adUtils;

    @Inject
    UserSession settings;

    public AdvertJob(String eventId) {
        super(eventId);
    }

    @Override
    @NonNull
    protected PermissionCheck<AdResult> createResultHolder() {
        return new AdvertEvent(eventId);
    }

    @Override
    protected AdResult loadResult() {
        AdResult result = new AdResult();
        // Popup handling follows the enablePopups flag of the session's current project data.
        ProjectSettingsJob.fillAds(adUtils, settings.getProjectData().enablePopups, adService, result);
        return result;
    }
}
