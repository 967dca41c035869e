package de.lorletec.ui.profile.edit;

import app.session.UserSession;

public final class EditProfileActivityHelper {


    /**
     * Sets the session that onCreate and the upload dialog read through profile.
     */
    public static void setProfile(BaseEditProfileActivity activity, UserSession session) {
        activity.profile = session;
    }
}
