/*
 * Static setters that assign each of BankDataEditAdapter's four injected fields directly from the
 * same package, one setter per field, with no null checks or other logic.
 */
package app.profile.edit;

import api.client.IbanInfoService;
import app.auth.AuthDataStore;
import app.feed2.WebUrls;
import app.session.UserSession;

public final class BankDataEditAdapterInjector {
  public static void setIbanChecker(final BankDataEditAdapter injectable,
      final IbanInfoService value) {
    injectable.ibanChecker = value;
  }

  public static void setBankRepo(final BankDataEditAdapter injectable,
      final AuthDataStore value) {
    injectable.bankRepo = value;
  }

  public static void setSession(final BankDataEditAdapter injectable,
      final UserSession value) {
    injectable.session = value;
  }

  public static void setMembershipSource(final BankDataEditAdapter injectable,
      final WebUrls value) {
    injectable.membershipSource = value;
  }
}
