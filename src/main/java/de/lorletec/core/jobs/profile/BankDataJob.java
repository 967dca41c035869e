/*
 * Refreshes the user's bank-data settings and reports whether anything changed. loadResult first
 * reads the bank_data_mandatory membership setting and saves the project data if the flag differs.
 * It then fetches the bank_accounts private info, stores it through AuthService, and compares the
 * stored bank account before and after. A change in either step makes the result true; otherwise
 * the result is null and publishResult is cleared.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.profile.model.BankAccount;
import app.profile.model.IdentityInfo;
import app.session.UserSession;
import app.ui.EqualityUtils;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import model.membership.CurrencySettings;

public class BankDataJob extends BaseJob<Boolean> {
    /**
     * Set to true by either check in loadResult and read at its end to choose the result.
     */
    private boolean hasChanges;

    protected UserSession settings;
    protected AuthService authService;
    protected ProfileApi api;
    protected ProjectApi projectApi;

    public static class BankDataJobParams extends JobParams<BankDataJob> {

        public BankDataJobParams(String customEventId) {
            super(customEventId);
        }

        @Override
        public BankDataJob build() {
            return new BankDataJob(this);
        }
    }

    public BankDataJob(BankDataJobParams jobParams) {
        super(jobParams);
    }

    public static BankDataJobParams params(String customEventId) {
        return new BankDataJobParams(customEventId);
    }

    @Override
    protected Boolean loadResult() {
        CurrencySettings project = PoiService.getMembershipSettings("bank_data_mandatory", projectApi, settings, null);
        if (settings.getProjectData().bank_data_mandatory != project.bank_data_mandatory.booleanValue()) {
            settings.getProjectData().bank_data_mandatory = project.bank_data_mandatory.booleanValue();
            settings.saveProject();
            hasChanges = true;
        }

        IdentityInfo identityInfo = api.getPrivateInfo(settings.profileKey, "bank_accounts").data;
        // The old account is captured before storePrivateData, so the comparison sees the value
        // from before the store rather than the same object twice.
        BankAccount old = authDataStore.getBankAccount();

        authService.storePrivateData(identityInfo, true, false);
        if (!EqualityUtils.objectsEqual(old, authDataStore.getBankAccount())) hasChanges = true;

        if (hasChanges) {
            return true;
        }
        publishResult = false;
        return null;
    }

    @Override
    protected BankDataRequest createResultHolder() {
        return new BankDataRequest(eventId);
    }

    /**
     * Result holder type for this job, carrying a Boolean under the given event id.
     */
    public static class BankDataRequest extends PermissionCheck<Boolean> {
        public BankDataRequest(String customEventId) {
            super(customEventId);
        }
    }

}
