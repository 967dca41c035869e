/*
 * Profile edit screen that shows ProfileSettingsAdapter's Google Fit switches in place of profile
 * fields.
 */
package settings;

import android.view.Menu;
import android.view.MenuInflater;

import de.lorletec.ui.profile.edit.BaseProfileEditFragment;

public class ProfileSettingsFragment extends BaseProfileEditFragment {
    @Override
    protected void setupItems() {
        items = new ProfileSettingsAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }
}
