package de.lorletec.ui.profile.edit;

import app.session.UserSession;

public final class EditProfileActivityHelper {


    /**
     * Sets the session that onCreate and the upload dialog read.
     */
    public static void setSession(BaseEditProfileActivity activity, UserSession session) {
        activity.session = session;
    }
}
