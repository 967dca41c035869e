package app.profile.edit;

import app.feed2.WebUrls;
import app.session.UserSession;

/**
 * Sets the @Inject fields of MembershipEditAdapter, which are not public: this class shares their package.
 */
public final class MembershipEditAdapter_MembersInjector {

    public static void injectSession(MembershipEditAdapter instance, UserSession session) {
        instance.session = session;
    }

    public static void injectMembershipSource(MembershipEditAdapter instance, WebUrls membershipSource) {
        instance.membershipSource = membershipSource;
    }
}
