/*
 * Static setters that write the package-private dependency fields of a ConversationFragment
 * directly. ChatFragment.onStart reads session, so setSession must run before the fragment starts.
 */
package app.chat;

import app.livestream2.PusherClient;
import app.session.UserSession;

/**
 * Injects the dependencies of {@link ConversationFragment}
 */
public final class BaseFragmentInjector {

    public static void setSession(ConversationFragment target, UserSession session) {
        target.session = session;
    }

    public static void setMessageManager(ConversationFragment target, PusherClient messageManager) {
        target.messageManager = messageManager;
    }

    public static void setBlockedUsers(ConversationFragment target, UserSession blockedUsers) {
        target.blockedUsers = blockedUsers;
    }
}
