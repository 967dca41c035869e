/*
 * Injects the AuthDataStore into PasswordEditFragment by assigning its package-visible field.
 */
package de.lorletec.ui.profile.edit;

import app.auth.AuthDataStore;

public final class PasswordEditFragmentBinder {

    public static void bindPresenter(PasswordEditFragment injectionReceiver, AuthDataStore authDataStore) {
        injectionReceiver.authDataStore = authDataStore;
    }
}
