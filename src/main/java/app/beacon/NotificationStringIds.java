package app.beacon;

import de.mcshape.R;

/**
 * The texts of the beacon check-in notifications: the channel, the notification shown while the
 * app looks for the gym's beacons, and its stop action.
 */
public final class NotificationStringIds {

    public final static int bi_notification_title = R.string.bi_notification_title;
    public final static int channelDescription = R.string.beacon_checkin;
    public final static int contentTitle = R.string.bi_notification_title;
    public final static int bigText = R.string.searching;
    public final static int actionTitle = R.string.cancel;
}
