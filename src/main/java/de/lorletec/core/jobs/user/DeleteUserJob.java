package de.lorletec.core.jobs.user;

import app.core.LocaleManager;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.request.VoidRequest;

/**
 * Deletes the current user
 */
public class DeleteUserJob extends BaseJob<Void> {

    /**
     * Deletes the account of the user whose profile the session holds, sending the current language
     * with the request.
     */
    public DeleteUserJob(String eventId) {
        super(eventId);
    }

    UserApi userService;

    LocaleManager language;


    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new VoidRequest(eventId);
    }

    @Override
    protected Void loadResult() {
        userService.deleteUser(prefs.getUserProfile().ownerUserId, language.language);
        return null;
    }
}
