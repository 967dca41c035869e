/*
 * Background job that either resets a password or retrieves a username through the inherited
 * authService, chosen by isUsernameRecovery. It wraps the returned string in a TextResult built
 * from the same flag and the job's eventId. The two factory methods fix the flag for each case.
 * loadResult passes the given email or id unchanged to the service.
 */
package app.recovery;

import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import text.TextResult;

public class AccountRecoveryJob extends BaseJob<String> {

    private final String userData;
    private final boolean isUsernameRecovery;

    public AccountRecoveryJob(String userData, boolean isUsernameRecovery) {
        super("");
        this.userData = userData;
        this.isUsernameRecovery = isUsernameRecovery;
    }

    public static AccountRecoveryJob forPasswordReset(String email) {
        return new AccountRecoveryJob(email, false);
    }

    public static AccountRecoveryJob forUsernameRecovery(String id) {
        return new AccountRecoveryJob(id, true);
    }

    @Override
    protected PermissionCheck<String> createResultHolder() {
        return new TextResult(isUsernameRecovery, eventId);
    }

    @Override
    protected String loadResult() {
        return isUsernameRecovery
                ? authService.retrieveUsername(userData)
                : authService.resetPassword(userData);
    }
}
