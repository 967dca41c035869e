/*
 * Static setters that assign MembershipEditAdapter's two injected fields directly, one setter per
 * field, with no checks.
 */
package app.profile.edit;

import app.feed2.WebUrls;
import app.session.UserSession;

public final class MembershipEditAdapterInjector {
  public static void setSession(final MembershipEditAdapter injectable,
      final UserSession value) {
    injectable.session = value;
  }

  public static void setMembershipSource(final MembershipEditAdapter injectable,
      final WebUrls value) {
    injectable.membershipSource = value;
  }
}
