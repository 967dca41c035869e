package app.chat;

import app.livestream2.PusherClient;
import app.session.UserSession;

/**
 * Injects the dependencies of {@link ConversationFragment}
 */
public final class BaseFragmentInjector {

    /**
     * Setter and field names differ: setPresenter fills session, setRouter fills messageManager,
     * setNavigator fills blockedUsers.
     */
    public static void setPresenter(ConversationFragment target, UserSession pres) {
        target.session = pres;
    }

    public static void setRouter(ConversationFragment target, PusherClient router) {
        target.messageManager = router;
    }

    public static void setNavigator(ConversationFragment target, UserSession nav) {
        target.blockedUsers = nav;
    }
}
