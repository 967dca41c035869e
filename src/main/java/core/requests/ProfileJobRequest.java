/*
 * PermissionCheck typed with ProfileSettingsJob's result type. The constructor passes the string
 * upward and keeps the ProfileSettingsParams in the public step field.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.jobs.profile.ProfileSettingsJob;

public class ProfileJobRequest extends PermissionCheck<ProfileSettingsJob.ProfileSettingsResult> {

    public ProfileSettingsJob.ProfileSettingsParams step;

    public ProfileJobRequest(String sessionKey, ProfileSettingsJob.ProfileSettingsParams step) {
        super(sessionKey);
        this.step = step;
    }
}
