package de.lorletec.beacons;

import app.livestream2.PusherClient;

/**
 * Sets the @Inject fields of BleBeaconsService, which are not public: this class shares their package.
 */
public final class BleBeaconsService_MembersInjector {

    public static void injectPusherClient(BleBeaconsService instance, PusherClient pusherClient) {
        instance.pusherClient = pusherClient;
    }
}
