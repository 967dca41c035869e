/*
 * Listener that ImportDataFragment passes to WOYM.startCreating. When the workout changes, it
 * shows a short sharing-completed toast and then forwards the workout's three share flags to the
 * host, unless the fragment is being removed or has no host. Action clicks are ignored.
 */
package ui.home.stats;

import android.widget.Toast;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

class ShareCallback implements WOYM.WoymActionListener {

    final ImportDataFragment fragment;

    ShareCallback(ImportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClicked(UserActivity act, WOYM workout, String link) {
    }

    @Override
    public void onWoymChanged(WOYM workout) {
        Toast.makeText(fragment.getContext(), R.string.sharing_completed, Toast.LENGTH_SHORT).show();
        if (!fragment.isRemoving() && fragment.host != null) {
            fragment.host.updateShareFlags(workout.hasGlobal, workout.hasGym, workout.hasGymChain);
        }
    }
}
