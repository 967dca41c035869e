/*
 * Static helpers that assign an EditProfileActivity's authDataStore and webUrls fields from
 * outside the class, one value per call.
 */
package de.lorletec.ui.profile.edit;

import app.feed2.WebUrls;
import app.auth.AuthDataStore;

public final class EditProfileActivityFieldSetter {
    public static void setSettingsProvider(EditProfileActivity field, AuthDataStore value) {
        field.authDataStore = value;
    }

    public static void setDataSource(EditProfileActivity field, WebUrls value) {
        field.webUrls = value;
    }
}
