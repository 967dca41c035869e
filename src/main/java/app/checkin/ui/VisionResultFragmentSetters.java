/*
 * Static setters that fill the fragment's injected fields from outside the class. The fields are
 * package-private, so this class must stay in the same package.
 */
package app.checkin.ui;

import app.feed2.WebUrls;
import app.auth.UserProvider;
import app.session.UserSession;

public final class VisionResultFragmentSetters {
    public static void setProfileRepo(VisionResultDialogFragment target, UserProvider value) {
        target.profileRepo = value;
    }

    public static void setSessionHolder(VisionResultDialogFragment target, UserSession value) {
        target.sessionHolder = value;
    }

    public static void setWebUrls(VisionResultDialogFragment target, WebUrls value) {
        target.webUrls = value;
    }
}
