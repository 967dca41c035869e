/*
 * Static setters that give a ShareActivity its ThemeColors in themeHelper and the current
 * UserSession in currentUser, each by direct field assignment.
 */
package de.lorletec.ui.base;

import app.core.ThemeColors;

import app.session.UserSession;

public final class ShareActivityInjector {
    public static void setToolbarHelper(ShareActivity instance, ThemeColors toolbarHelper) {
        instance.themeHelper = toolbarHelper;
    }

    public static void setShareProvider(ShareActivity instance, UserSession currentUser) {
        instance.currentUser = currentUser;
    }
}
