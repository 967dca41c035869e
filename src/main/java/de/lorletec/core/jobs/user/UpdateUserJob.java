/*
 * Sends a prepared JSON patch body for one user to UserService.updateUser and returns its String
 * reply through a UrlRequest holder. createEmailUpdate builds such a job from two profiles, or
 * returns null when there is nothing to send.
 */
package de.lorletec.core.jobs.user;

import app.feed2.ApiRequestUtils;
import de.lorletec.core.api.service.UserService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;
import app.network.PermissionCheck;
import app.request.UrlRequest;
import app.ui.EqualityUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class UpdateUserJob extends BaseJob<String> {

    private RequestBody typedInput;
    private String userId;

    public UpdateUserJob(String userId, RequestBody typedInput, String eventId) {
        super(eventId);
        this.userId = userId;
        this.typedInput = typedInput;
    }

    /**
     * Compares only the email fields: an old "a@x" and a new "b@x" give one PatchModel("email",
     * "b@x"). Returns null when the emails are equal or the JSON body cannot be built, so callers
     * must check for null before running the job.
     */
    public static UpdateUserJob createEmailUpdate(UserProfile oldProfile, UserProfile profile, String eventId) {
        ArrayList<PatchModel> patchList = new ArrayList<>();

        if (!EqualityUtils.stringsEqual(oldProfile.email, profile.email)) {
            patchList.add(new PatchModel("email", profile.email));
        }

        if (patchList.isEmpty()) {
            return null;
        }

        RequestBody typedInput = ApiRequestUtils.toJsonBody(patchList, false);
        if (typedInput == null) {
            return null;
        }
        // The target user id is taken from the old profile.
        return new UpdateUserJob(oldProfile.ownerUserId, typedInput, eventId);

    }

    protected transient UserService userService;

    @Override
    protected PermissionCheck<String> createResultHolder() {
        return new UrlRequest(eventId);
    }

    @Override
    protected String loadResult() {
        return userService.updateUser(userId, typedInput);
    }


}
