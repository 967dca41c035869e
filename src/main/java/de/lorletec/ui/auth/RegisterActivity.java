package de.lorletec.ui.auth;

import android.app.Activity;
import android.content.Intent;

import app.auth2.RegisterBaseActivity;
import app.elletix.PickMode;
import de.lorletec.ui.profile.SelectPoiActivity;

/**
 * The sign-in and registration screen (started by RegisterBaseActivity.startRegister). A new
 * member picks the studio first; once one is picked, the registration form follows.
 */
public class RegisterActivity extends RegisterBaseActivity {

    private static final int REQUEST_POI = 261;

    /**
     * Called by the login form's register button: opens the studio picker, which saves the
     * chosen studio for the sign-up.
     */
    public void openPoiPicker() {
        SelectPoiActivity.startForResult(this, null, null, REQUEST_POI, true, PickMode.pick_and_save_at_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the login form in place.
        if (requestCode == REQUEST_POI && resultCode == Activity.RESULT_OK && getNavigator() != null) {
            getNavigator().showRegisterFragment(requestId, true);
        }
    }
}
