/*
 * Creates a profile activity, such as a status post, by sending a ProfileRequestActivity to the
 * profile service and returning the new activity. The request comes ready-made from one of the
 * deprecated constructors, or loadResult assembles it from a ProfileActivityJobParams builder. The
 * params win whenever jobParams is set. createResultHolder reads the API type and profile id from
 * profileRequest.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import core.requests.UserActivityActionRequest;
import app.profile.model.StreamPath;

import java.util.ArrayList;

import javax.inject.Inject;

public class ProfileActivityJob extends BaseJob<UserActivity> {
    private ProfileApi.ProfileRequestActivity profileRequest;

    @Inject
    protected transient ProfileService profileService;

    @Deprecated
    public ProfileActivityJob(UploadServiceParams params, UploadResult uploadResult, boolean isVideo) {
        super(params.eventId);
        ActivityApi.ActivityPostBody body = new ActivityApi.ActivityPostBody(params, uploadResult, isVideo);
        this.profileRequest = new ProfileApi.ProfileRequestActivity(params.id, StreamPath.STATUS, body);
    }

    public static ProfileActivityJobParams newParams(String sourceId) {
        return new ProfileActivityJobParams(sourceId);
    }

    @Deprecated
    public ProfileActivityJob(ProfileApi.ProfileRequestActivity imageRequestActivity, String sourceId) {
        super(sourceId);
        this.profileRequest = imageRequestActivity;
    }

    /**
     * Sets neither profileRequest nor any params here.
     */
    public ProfileActivityJob() {
        super();
    }

    public ProfileActivityJob(ProfileActivityJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new UserActivityActionRequest(profileRequest.profileApiType, profileRequest.profileId, eventId);
    }

    @Override
    protected UserActivity loadResult() {
        // When params are present they replace any request stored by a constructor; the body takes
        // description, suggestions, the params' media upload and target, and the request is built
        // from locale and status.
        if(jobParams != null) {
            final ProfileActivityJobParams p = (ProfileActivityJobParams) jobParams;
            ActivityApi.ActivityPostBody body = new ActivityApi.ActivityPostBody(p.description, p.suggestions, p.mediaUpload, p.target);
            profileRequest = new ProfileApi.ProfileRequestActivity(p.locale, p.status, body);
        }
        return profileService.createAct(profileRequest);
    }

    /**
     * Builder whose setters return this so calls can chain, and build() passes it to the job's
     * params constructor. Fields left unset stay null and go into the post body as null.
     */
    public static class ProfileActivityJobParams extends JobParams {

        public ArrayList<AutoSuggest> suggestions;
        public StreamPath status;
        public String description;
        public ShowTargetObject target;

        public ProfileActivityJobParams(String sourceId) {
            super(sourceId);
        }

        @Override
        public ProfileActivityJob build() {
            return new ProfileActivityJob(this);
        }

        public ProfileActivityJobParams setDescription(String s) {
            description = s;
            return this;
        }

        public ProfileActivityJobParams setStatus(StreamPath path) {
            status = path;
            return this;
        }

        public ProfileActivityJobParams setTarget(ShowTargetObject target) {
            this.target = target;
            return this;
        }

        public ProfileActivityJobParams setSuggestions(ArrayList<AutoSuggest> suggestions) {
            this.suggestions = suggestions;
            return this;
        }
    }
}
