/*
 * Sends the old and new password to UserService.updatePassword and returns the service's String
 * reply as the result, which is delivered through a StringRequest holder.
 */
package de.lorletec.core.jobs.user;

import de.lorletec.core.api.service.UserService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.request.StringRequest;

public class UpdatePasswordJob extends BaseJob<String> {

    private final String oldPassword;
    private final String newPassword;

    public UpdatePasswordJob(String oldP, String newP, String eventId) {
        super(eventId);
        oldPassword = oldP;
        newPassword = newP;
    }

    /**
     * Being transient, this field is skipped by Java serialization. The password fields are final
     * and are set only in the constructor.
     */
    protected transient UserService userService;

    @Override
    protected PermissionCheck<String> createResultHolder() {
        return new StringRequest(eventId);
    }

    @Override
    protected String loadResult() {
        return userService.updatePassword(oldPassword, newPassword);
    }


}
