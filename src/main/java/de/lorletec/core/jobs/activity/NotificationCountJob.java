/*
 * Fetches the user's unread notification count from the profile service and writes it to the
 * launcher badge. With an explicit profile id and time, the count is also published. With an empty
 * profile id, the job instead reads the profile key and the last notification time from the
 * session. In that case it only updates the badge and skips even that when the launcher has no
 * badge support.
 */
package de.lorletec.core.jobs.activity;

import me.leolin.shortcutbadger.ShortcutBadger;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import ui.UnreadCountRequest;
import app.session.UserSession;
import app.ui.EmptyUtils;

import java.util.Date;

/**
 * Returns the count of unread notifications.
 */
public class NotificationCountJob extends BaseJob<Integer> {

    transient ProfileService profileService;

    /**
     * Read only when no profile id was given.
     */
    UserSession settings;

    private String profileId;
    private long createdAfterTime;

    public NotificationCountJob() {
        // An empty profile id and time 0 make loadResult take both values from the session.
        this("", null, "");
    }

    public NotificationCountJob(String profileId, Date createdAfterTime, String independentId) {
        super(independentId);
        this.profileId = profileId;
        // A null date becomes 0, which is passed on as the lower time bound.
        this.createdAfterTime = (createdAfterTime != null) ? createdAfterTime.getTime() : 0;
    }

    @Override
    protected PermissionCheck<Integer> createResultHolder() {
        return new UnreadCountRequest(eventId);
    }

    @Override
    protected Integer loadResult() {
        if (EmptyUtils.isEmpty(profileId)) {
            // The session path only updates the badge and publishes nothing.
            publishResult = false;
            // Returns before any network call when the launcher cannot show a badge count.
            if (!ShortcutBadger.isBadgeCounterSupported(getApplicationContext())) {
                return null;
            }
            profileId = settings.profileKey;
            // Falls back to 0 when the profile has never received a notification.
            createdAfterTime = (settings.getUserProfile().notificationLastReceived != null) ?
                    settings.getUserProfile().notificationLastReceived.getTime() : 0;
        }
        int count = profileService.getNotificationsCount(profileId, createdAfterTime);
        // The badge shows the same count that is returned.
        ShortcutBadger.applyCount(getApplicationContext(), count);
        return count;
    }
}
