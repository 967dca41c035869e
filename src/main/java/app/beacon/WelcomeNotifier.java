/*
 * Shows the welcome for a detected venue beacon, ignoring beacons with none of the three action
 * flags set. Beacons that want API notifications queue a check-in through the API; others show a
 * local notification at once. An empty message falls back to a welcome text built from the venue
 * title.
 */
package app.beacon;

import android.content.Context;

import app.api.RetrofitApiFactory;
import app.beacon2.BeaconNotifier;
import app.beacons.VenueBeacon;
import app.locale.LocaleUtils;

import app.ui.EmptyUtils;

public class WelcomeNotifier {

    public void showWelcomeNotification(Context ctx, VenueBeacon b) {
        if (!b.sendAPINotifications && !b.openWorkoutOnClick && !b.openShopOnClick) {
            return;
        }

        if (b.shouldSendApiNotifications()) {
            String msg = b.message;
            if (EmptyUtils.isEmpty(msg)) {
                if (!EmptyUtils.isEmpty(b.venueTitle)) {
                    msg = String.format("Welcome to \"%s\"! In case you need help, please do not hesitate to reach out to our receptionist.", b.venueTitle);
                } else {
                    // Without a title the API call gets a null message.
                    msg = null;
                }
            }
            RetrofitApiFactory.enqueueCheckinBeacon(ctx, b.venueUUID, msg, b.openShopOnClick, b.openWorkoutOnClick, LocaleUtils.getSavedLanguage(ctx));
        } else {
            if (EmptyUtils.isEmpty(b.message) && !EmptyUtils.isEmpty(b.venueTitle)) {
                // Unlike the API branch, this stores the fallback on the beacon, so later calls
                // reuse it.
                b.message = String.format("Welcome to \"%s\"! In case you need help, please do not hesitate to reach out to our receptionist.", b.venueTitle);
            }
            BeaconNotifier.showBeaconNotification(ctx, b.message, b.openShopOnClick, b.openWorkoutOnClick);
        }
    }

}
