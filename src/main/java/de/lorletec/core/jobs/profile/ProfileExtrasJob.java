/*
 * Gathers two optional extras into one ProfileExtrasResult: whether open photomissions exist, and
 * the newest WOD playlist. The constructor flag enables the first fetch and the project's
 * enableWod setting enables the second. Fields that are not fetched keep their defaults of false
 * and null.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.MibenixApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.playlists.Playlist;
import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;

import java.util.List;

import javax.inject.Inject;

public class ProfileExtrasJob extends BaseJob<ProfileExtrasJob.ProfileExtrasResult> {

    public ProfileExtrasJob(boolean loadPhotomissions, String eventId) {
        super(eventId);
        this.loadPhotomissions = loadPhotomissions;
    }

    @Inject
    UserSession settings;
    @Inject
    LocaleManager language;
    @Inject
    MibenixApi mibenixApi;
    @Inject
    NewsApi newsApi;

    private final boolean loadPhotomissions;

    @Override
    protected PermissionCheck<ProfileExtrasJob.ProfileExtrasResult> createResultHolder() {
        return new ProfileExtrasJob.ProfileExtrasTask(eventId);
    }

    @Override
    protected ProfileExtrasJob.ProfileExtrasResult loadResult() {
        ProfileExtrasResult result = new ProfileExtrasResult();

        // The assignment stores the flag in the result and then tests it, so
        // photomissionsRequested tells the consumer whether hasOpenPhotomissions was actually
        // checked.
        if(result.photomissionsRequested = loadPhotomissions) {
            RequestParams p = new RequestParams(RequestParams.MIBENIX, settings);
            result.hasOpenPhotomissions = !EmptyUtils.isEmpty(mibenixApi.haveOpenPhotomissions(p.project, p.subProject, p.subSubProject, p.language).data);
        }

        if(settings.getProjectData().enableWod) {
            RequestParams p = new RequestParams(RequestParams.WOD_HOME, null);
            List<Playlist> wods = newsApi.getPlaylists(p.project, p.subProject, p.subSubProject, null, null, p.select, "-created", 1, 1, language.getLanguageOrDefault()).response;
            // Only the first element is used, and only when the list is non-empty; an empty list
            // leaves wodPlaylist null.
            if (!EmptyUtils.isEmpty(wods)) {
                result.wodPlaylist = wods.get(0);
            }
        }

        return result;
    }

    /**
     * Result holder for this job that adds nothing beyond the event id passed to PermissionCheck.
     */
    public static class ProfileExtrasTask extends PermissionCheck<ProfileExtrasJob.ProfileExtrasResult> {

        public ProfileExtrasTask(String eventId) {
            super(eventId);
        }
    }

    public static class ProfileExtrasResult {
        public boolean photomissionsRequested;
        public boolean hasOpenPhotomissions;
        public Playlist wodPlaylist;
    }
}
