package app.profile.edit;

import api.client.IbanInfoService;
import app.auth.AuthDataStore;
import app.feed2.WebUrls;
import app.session.UserSession;

/**
 * Sets the @Inject fields of BankDataEditAdapter, which are not public: this class shares their package.
 */
public final class BankDataEditAdapter_MembersInjector {

    public static void injectIbanChecker(BankDataEditAdapter instance, IbanInfoService ibanChecker) {
        instance.ibanChecker = ibanChecker;
    }

    public static void injectBankRepo(BankDataEditAdapter instance, AuthDataStore bankRepo) {
        instance.bankRepo = bankRepo;
    }

    public static void injectSession(BankDataEditAdapter instance, UserSession session) {
        instance.session = session;
    }

    public static void injectMembershipSource(BankDataEditAdapter instance, WebUrls membershipSource) {
        instance.membershipSource = membershipSource;
    }
}
