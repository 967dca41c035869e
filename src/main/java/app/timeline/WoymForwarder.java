/*
 * Relays WOYM action clicks to HomeFragment.onWoymCreated, passing the held WOYM and fragment
 * together with the clicked activity, entry and source string. Change notices are left to the
 * interface's default handling rather than sent to the fragment.
 */
package app.timeline;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.HomeFragment;
import de.lorletec.ui.woym.model.WOYM;


public final class WoymForwarder implements WOYM.WoymActionListener {

    public final WOYM woym;
    public final HomeFragment fragment;

    public WoymForwarder(WOYM woym, HomeFragment fragment) {
        this.woym = woym;
        this.fragment = fragment;
    }

    @Override
    public final void onActionClicked(UserActivity activity, WOYM woymEntry, String from) {
        HomeFragment.onWoymCreated(woym, fragment, activity, woymEntry, from);
    }

    /**
     * Selection keeps the listener's default, not the fragment.
     */
    @Override
    public void onWoymChanged(WOYM woymEntry) {
        WOYM.WoymActionListener.super.onWoymChanged(woymEntry);
    }
}
