package app.timeline;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

import woym.WoymUtils;

/**
 * Hands WOYM actions to TrainTogetherFragment.dispatchWoym, passing along the WOYM and fragment
 * captured at construction.
 */
public final class WoymActivityForwarder implements WOYM.WoymActionListener {

    public final WOYM woym;
    public final TrainTogetherFragment fragment;

    public WoymActivityForwarder(WOYM woym, TrainTogetherFragment fragment) {
        this.woym = woym;
        this.fragment = fragment;
    }

    @Override
    public final void onActionClicked(UserActivity activity, WOYM woymEntry, String from) {
        TrainTogetherFragment.dispatchWoym(woym, fragment, activity, woymEntry, from);
    }

    /**
     * Selection goes through WoymUtils with this listener, not to the fragment.
     */
    @Override
    public void onWoymChanged(WOYM woymEntry) {
        WoymUtils.notifySelected(this, woymEntry);
    }
}
