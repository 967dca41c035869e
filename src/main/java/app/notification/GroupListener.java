package app.notification;

import model.ContextDataFactory;
import model.NotificationData;

/**
 * Receives each newly added item and each group whose contents changed.
 */
public interface GroupListener {
    void onMessageAdded(final NotificationData data);

    void onGroupUpdated(final ContextDataFactory group);
}
