/*
 * Forwards WOYM action callbacks for GymDetailsActivity: a click goes to the static
 * GymDetailsActivity.onWoymCreated with the held activity and the click's arguments, and a change
 * falls through to the interface's default behavior.
 */
package de.lorletec.ui.gyms;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

public final class GymDetailsWoymListener implements WOYM.WoymActionListener {

    public final GymDetailsActivity activity;

    public GymDetailsWoymListener(GymDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClicked(UserActivity userActivity, WOYM woym, String type) {
        GymDetailsActivity.onWoymCreated(this.activity, userActivity, woym, type);
    }

    @Override
    public void onWoymChanged(WOYM w) {
        WOYM.WoymActionListener.super.onWoymChanged(w);
    }

}
