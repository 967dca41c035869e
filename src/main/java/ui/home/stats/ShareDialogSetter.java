/*
 * Assigns the UserSession that ShareImportDialog reads settings and access from.
 */
package ui.home.stats;

import app.session.UserSession;

public final class ShareDialogSetter {

    public static void setSession(ShareImportDialog target, UserSession value) {
        target.session = value;
    }
}
