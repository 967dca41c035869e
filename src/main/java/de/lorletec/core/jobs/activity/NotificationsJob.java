/*
 * Either loads a page of notifications after a given time or marks one notification as read,
 * chosen by mode. The paging constructor leaves mode at 0 and supplies the factory that turns
 * activities into feed items. The other constructor takes an explicit mode and no factory. mode,
 * id and page are copied into a NotificationsPageRequest so receivers can match results.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.feed2.NotificationFactory;
import app.activity.feed.ActivityFeedItem;
import app.network.PermissionCheck;
import sorting.SortOrder;

import java.util.List;

public class NotificationsJob extends BaseJob<List<ActivityFeedItem>> {

    ProfileService profileService;

    private String id;
    private long createdAfterTime;

    /**
     * The paging constructor leaves this at its default of 0, which means load a page.
     */
    private int mode;

    /**
     * Set only by the paging constructor and dereferenced only in mode 0.
     */
    private NotificationFactory notificationHelper;

    /**
     * Job called to work with Notification like markAsRead
     */
    public NotificationsJob(String id, int mode, String independentId) {
        super(independentId);
        this.id = id;
        this.mode = mode;
    }

    /**
     * Job for retrieving a page of notifications
     */
    public NotificationsJob(String profileId, long createdAfterTime,
                            NotificationFactory notificationHelper, Integer page, String independentId) {
        // The page size is fixed at 20.
        super(page, 20, independentId);
        this.id = profileId;
        this.createdAfterTime = createdAfterTime;
        this.notificationHelper = notificationHelper;
    }

    @Override
    protected PermissionCheck<List<ActivityFeedItem>> createResultHolder() {
        return new NotificationsPageRequest(mode, id, page, eventId);
    }

    @Override
    protected List<ActivityFeedItem> loadResult() {
        // 0: load a page, 1: mark as read
        switch (mode) {
            case 0:
                // Newest notifications come first.
                List<UserActivity> userActivities = profileService.getNotificationsAfterTime(id,
                        createdAfterTime, page, limit, SortOrder.CREATED_DESC);
                return notificationHelper.toNotifications(userActivities);
            case 1:
                profileService.markNotificationAsRead(id);
                // Marking as read publishes nothing.
                publishResult = false;
                break;
        }
        // Reached for mode 1 and for any unknown mode.
        return null;
    }

    /**
     * Result holder carrying mode and id along with the page.
     */
    public static class NotificationsPageRequest extends PermissionCheck<List<ActivityFeedItem>> {

        public String id;
        public int mode;

        public NotificationsPageRequest(int mode, String id, Integer page, String independentId) {
            super(page, independentId);
            this.id = id;
            this.mode = mode;
        }
    }
}
